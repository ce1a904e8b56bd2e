#!/usr/bin/env bash
# Unpacks the AARs Maven fetched into target/aar: their classes go into target/classes, their res/
# is linked with the app's by Debian's aapt into R classes and a resources apk for Robolectric.
# Also builds the stand-in native library from stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
rm -rf $T/build-src $T/generated-sources/r $T/aar-x
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/native $T/test-classes/com/android/tools
res_args=()
pkgs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar-x/$name
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # aapt 1 rejects <id name=".."/> in values and format= on android: attrs inside styleables
    for v in "$d"/res/values*/*.xml; do
      [ -f "$v" ] || continue
      sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
             -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' \
             -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' "$v"
    done
    res_args+=(-S "$d/res")
  fi
done
# SmartRefreshLayout's classes name support-library classes: point them at AndroidX (jetifier)
python3 build/jetify.py $T/classes/com/scwang
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.lorreria.jzyjtcq$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lorreria.jzyjtcq
EOT
gcc -shared -fPIC -o $T/native/libmsaoaidsec.so stubs/native/msaoaidsec.c
