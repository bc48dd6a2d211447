#!/bin/sh
# Run by exec-maven-plugin (generate-sources) from the project dir. Needs Debian packages
# aapt android-framework-res unzip.
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar-files and
#     target/aar-test-files; their classes.jar go into target/classes resp. target/test-classes
#     (so they are on the compile and test class paths without any extra configuration);
#  2. aapt2: app + AAR resources -> target/resources.ap_ (for Robolectric) and
#     target/generated-sources/r/**/R.java (app R + one R per AAR package, same ids).
set -eu
T=target
FW=/usr/share/android-framework-res/framework-res.apk
# R classes the app keeps by hand in src/main/java: never generate these
SKIP_R="androidx.cardview ss.anoop.awesometextinputlayout"

rm -rf $T/aar $T/flat $T/generated-sources/r
mkdir -p $T/aar $T/flat $T/generated-sources/r $T/classes $T/test-classes

# AARs: keep classes.jar/libs/res/manifest/R.txt, put the classes on the class path
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/classes
  done
done
for f in $T/aar-test-files/*.aar; do
  [ -f "$f" ] && unzip -q -o -p "$f" classes.jar > $T/aar-test.jar && unzip -q -o $T/aar-test.jar -d $T/test-classes
done
rm -f $T/aar-test.jar
LIBS=""
PKGS=""
for d in $T/aar/*; do
  n=$(basename "$d")
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"
    LIBS="$LIBS -R $T/flat/$n.zip"
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    case " $SKIP_R " in *" $p "*) ;; *) PKGS="$PKGS${PKGS:+:}$p" ;; esac
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
# shellcheck disable=SC2086
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  $LIBS -R $T/flat/app.zip \
  --java $T/generated-sources/r --extra-packages "$PKGS" \
  -o $T/resources.ap_
