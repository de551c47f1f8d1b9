#!/bin/bash
# Compiles the listed sources: kotlinc (with the synthetic-views and parcelize plugins), then javac.
# build/compile.sh main|test [OUT] [LIST]; main reads build/sources.txt, test compiles src/test and stubs/server.
set -e
cd "$(dirname "$0")/.."; T=target; mode=$1
KC=$(cat $T/kotlinc-cp.txt)
kotlinc() { java -Xmx2500m -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
  -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn -nowarn "$@"; }
if [ "$mode" = main ]; then
  OUT=${2:-$T/classes}; LIST=${3:-build/sources.txt}; CP="$(cat $T/compile-cp.txt)"
  { grep -v '^#' "$LIST" | grep .; find stubs/libs -name '*.java' -o -name '*.kt'; find $T/generated-sources/r -name '*.java'; } > $T/all-sources.txt
  grep '\.java$' $T/all-sources.txt > $T/java-sources.txt || true
  rm -rf $T/kotlin-classes; mkdir -p $T/kotlin-classes "$OUT"
  if grep -q '\.kt$' $T/all-sources.txt; then
    P=$T/kotlin-plugins
    kotlinc -Xplugin=$P/kotlin-android-extensions.jar,$P/kotlin-parcelize-compiler.jar \
      -P plugin:org.jetbrains.kotlin.android:package=com.bralatia.advisor \
      -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
      -P plugin:org.jetbrains.kotlin.android:features=views \
      -cp "$CP" -d $T/kotlin-classes @$T/all-sources.txt
    cp -r $T/kotlin-classes/. "$OUT"/
  fi
  javac -nowarn -proc:none -encoding UTF-8 --release 17 -cp "$OUT:$CP" -d "$OUT" @$T/java-sources.txt
else
  CP="$(cat $T/test-cp.txt)"; OUT=$T/test-classes; mkdir -p $OUT
  find stubs/server/java src/test/java -name '*.java' 2>/dev/null > $T/test-java.txt || true
  find src/test/java -name '*.kt' 2>/dev/null > $T/test-kt.txt || true
  if [ -s $T/test-kt.txt ]; then
    kotlinc -cp "$CP" -d $OUT @$T/test-kt.txt $(cat $T/test-java.txt)
  fi
  if [ -s $T/test-java.txt ]; then javac -nowarn -proc:none -encoding UTF-8 --release 17 -cp "$OUT:$CP" -d $OUT @$T/test-java.txt; fi
fi
