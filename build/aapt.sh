#!/usr/bin/env bash
# Build step: unpacks the support AARs (classes onto the class path, res/ into aapt) and lets aapt
# make every R class and resources.ap_; writes Robolectric's test_config.properties.
set -euo pipefail
out="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/r-new" "$out/aar-res"
packages="com.nordetix.layoutlib:com.nordetix.rcfont:com.nordetix.doubleexposurelib:com.nordetix.photopiplib:com.nordetix.ad:com.nordetix.adnew:com.example.rcplatform.myapplication"
res_args=()
for aar in "$out"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$out/aar-res/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r-new" \
  --extra-packages "$packages" -F "$out/resources.ap_"
# R files are replaced only when they change, so an unchanged build compiles nothing again
(cd "$out/r-new" && find . -name R.java) | while IFS= read -r r; do
  cmp -s "$out/r-new/$r" "$out/generated-sources/r/$r" || { mkdir -p "$(dirname "$out/generated-sources/r/$r")"; cp "$out/r-new/$r" "$out/generated-sources/r/$r"; }
done
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.ralvivan.photoeditor
PROPS
