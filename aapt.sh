#!/bin/sh
# Run by the pom in generate-sources: unzips each AAR that the dependency plugin copied to target/aar,
# puts its classes into target/classes (so they are on the compile and test class paths), and runs
# Debian's aapt once over our res and the AARs' res: R.java for this package and each AAR's package,
# and target/res.apk for Robolectric.
set -e
cd "$(dirname "$0")/target"
pkgs=; res=
for a in aar/*.aar; do
  d=${a%.aar}; unzip -qo "$a" -d "$d"; unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
# Debian's aapt (v1) lacks aapt2's <id name=".."/> shorthand that lifecycle and savedstate use.
find aar -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
mkdir -p generated-sources/r
aapt package -f -m --non-constant-id --auto-add-overlay \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -J generated-sources/r -F res.apk
