#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar/files (their classes.jar goes into the class
# output, Robolectric's own into aar-test-classes), then makes com.talletia.mobile.R from
# src/main/res with Debian's aapt and packs the resource apk (resources, manifest, assets) that
# Robolectric loads in its binary resource mode.
# Arguments: project dir, build dir, framework-res.apk.
set -euo pipefail
base=$1 target=$2 framework=$3
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
for aar in "$target"/aar/files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/classes.jar" ] || [ "$aar" -nt "$dir/classes.jar" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in androidx.test.*) out=$target/aar-test-classes ;; *) out=$target/classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  fi
done
args=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$base/src/main/AndroidManifest.xml" -I "$framework" -J "$gen"
      -S "$base/src/main/res" -F "$target/resources.ap_")
# Support libraries whose classes read their own R at run time.
for lib in com.android.support.support-compat; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar/$lib/AndroidManifest.xml" | head -1)
  args+=(-S "$target/aar/$lib/res" --extra-packages "$pkg")
done
if [ -d "$base/src/main/assets" ]; then args+=(-A "$base/src/main/assets"); fi
aapt "${args[@]}"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.talletia.mobile
PROPS
