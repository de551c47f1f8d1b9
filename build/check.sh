#!/bin/bash
# Developer check: compiles ALL of src/main/java + stubs/libs (not just build/sources.txt) into OUT and prints the errors.
# Needs target/ from one `mvn compile`. Usage: build/check.sh OUT [kt-only]
cd "$(dirname "$0")/.."; OUT=$(realpath -m "$1"); T=target; mkdir -p "$OUT/r" "$OUT/kc" "$OUT/jc"
ex=$(ls -d $T/aar/*/res | sed 's/^/-S /'); extra=$(cat $T/extra-packages.txt 2>/dev/null)
if aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $ex -S $T/aar/_ids/res \
   -I /usr/share/android-framework-res/framework-res.apk -J "$OUT/r" --extra-packages "$extra" > "$OUT/aapt.log" 2>&1
then echo "aapt ok"; else echo "aapt FAILED (using previous R if any):"; grep -i error "$OUT/aapt.log" | head -40; fi
[ -z "$(find "$OUT/r" -name R.java -path '*bralatia*')" ] && cp -r $T/generated-sources/r/. "$OUT/r/"
{ find src/main/java stubs/libs -name '*.kt' -o -name '*.java' | grep -v -f build/excluded.txt; find "$OUT/r" -name '*.java'; } > "$OUT/src.txt"
KC=$(cat $T/kotlinc-cp.txt); CP=$(cat $T/compile-cp.txt); P=$T/kotlin-plugins
java -Xmx3g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -Xskip-metadata-version-check \
  -Xnullability-annotations=@android.annotation:warn -nowarn -Xplugin=$P/kotlin-android-extensions.jar,$P/kotlin-parcelize-compiler.jar \
  -P plugin:org.jetbrains.kotlin.android:package=com.bralatia.advisor -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  -P plugin:org.jetbrains.kotlin.android:features=views -cp "$CP" -d "$OUT/kc" @"$OUT/src.txt" > "$OUT/kotlinc.log" 2>&1
echo "kotlinc errors: $(grep -c '^error:\|: error:' "$OUT/kotlinc.log")  (log: $OUT/kotlinc.log)"
[ "$2" = kt-only ] && exit 0
grep '\.java$' "$OUT/src.txt" > "$OUT/java.txt"
javac -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 5000 -cp "$OUT/kc:$CP" -d "$OUT/jc" @"$OUT/java.txt" > "$OUT/javac.log" 2>&1
echo "javac errors: $(grep -c ': error:' "$OUT/javac.log")  (log: $OUT/javac.log)"
