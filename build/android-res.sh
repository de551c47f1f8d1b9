#!/bin/bash
# Unpacks the AARs onto the class path and makes R with Debian's aapt.
set -e
B="$1"; T="$B/target"; cd "$B"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
pkgs=(); res=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1; done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*values*' -name '*.xml' -exec perl -0pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]*)"\s*\/>/<attr name="$1"\/>/g; s/<attr name="(android:[^"]*)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g' {} +
    fi
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
# ids used as @id/x before any @+id/x declares them
mkdir -p "$T/aar/_ids/res/values"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$T"/aar/*/res src/main/res 2>/dev/null | sed 's/@+id\///' | sort -u > "$T/ids.all"
  grep -rhoE '(type="id" name="|<id name=")[A-Za-z0-9_]+' "$T"/aar/*/res/values* src/main/res/values* 2>/dev/null | sed 's/.*name="//' | sort -u > "$T/ids.decl"
  comm -23 "$T/ids.all" "$T/ids.decl" | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'; } > "$T/aar/_ids/res/values/ids.xml"
extra=$(printf '%s\n' "${pkgs[@]}" butterknife | sort -u | grep -v '^com.bralatia.advisor$' | paste -sd:)
echo "$extra" > "$T/extra-packages.txt"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S "$T/aar/_ids/res" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.bralatia.advisor
P
