#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, adds their classes to the class path and runs
# Debian's aapt on the app's and the libraries' resources.
# Out: target/classes (AAR classes), target/test-classes (test-only AAR classes), target/generated-sources/r
# (R.java with final ids for the app and each library package), target/robo (what Robolectric loads).
set -euo pipefail
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target; X=$T/aar-x; GEN=$T/generated-sources/r; ROBO=$T/robo
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$X" "$GEN" "$ROBO"; mkdir -p "$X" "$GEN" "$ROBO" $T/classes $T/test-classes
unpack_classes() { # $1 = unpacked aar dir, $2 = class output dir
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done; rm -f "$2/module-info.class"; }
RES=(); PKGS=()
for a in $T/aar/main/*.aar; do
  d=$X/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  unpack_classes "$d" $T/classes
  if [ -d "$d/res" ]; then  # aapt2-isms that Debian's aapt (v1) rejects
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +  # forward id refs
    RES+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
for a in $T/aar/test/*.aar; do            # test-only AARs (e.g. androidx.test:monitor from Robolectric)
  [ -f "$T/aar/main/$(basename "$a")" ] && continue
  d=$X/test-$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  unpack_classes "$d" $T/test-classes
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$EXTRA" -F "$ROBO/resources.ap_"
cp src/main/AndroidManifest.xml "$ROBO/AndroidManifest.xml"
