#!/usr/bin/env bash
# Build step (Maven runs it at generate-sources): puts the classes of the AARs that Maven resolved
# on the class paths, links the app's resources with theirs through Debian's aapt (R for the app and
# for each library package, and the resource apk), and tells Robolectric where they are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
work=$target/aars
gen=$target/generated-sources/r
testcp=$target/test-aar-classes
rm -rf "$work" "$gen" "$testcp"
mkdir -p "$work" "$gen" "$target/classes" "$testcp/com/android/tools"

IFS=: read -ra main_aars < "$target/aars-main.txt" || true
IFS=: read -ra all_aars < "$target/aars-test.txt" || true
res=()
packages=()
for aar in "${all_aars[@]}"; do
  dir=$work/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  out=$testcp
  case " ${main_aars[*]} " in *" $aar "*) out=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ "$out" != "$testcp" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    # Debian's aapt v1 does not take <id name="x"/> in a values file.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" \
  -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

cat > "$testcp/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.tormeren.spalarm
PROPS
