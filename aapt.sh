#!/usr/bin/env bash
# Called by the build: aapt.sh <framework-res.apk> <target dir>
# Opens each AAR, puts its classes on the class paths (androidx test ones on the test path), then has
# aapt make R (the app's and each library's) and the resources package that Robolectric loads.
set -euo pipefail
framework=$1 target=$2
main=src/main
args=() packages=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  case $(basename "$aar") in
    androidx.*) classes=$target/test-classes ;;
    *) classes=$target/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M $main/AndroidManifest.xml -S $main/res "${args[@]}" \
  -A $main/assets -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(readlink -f "$target/resources.ap_")
android_merged_manifest=$(readlink -f $main/AndroidManifest.xml)
android_custom_package=com.taldenix.callauncher.icallscreen
PROPS
