#!/usr/bin/env bash
# Build step (Maven's generate-sources): takes the classes of each AAR that Maven copied into
# $out/aars onto the class path (into $out/classes), then links the app's manifest, res/ and
# assets with the AARs' res/ through Debian's aapt into R (final ids, for the app's package and
# every library package) and into the resource package that Robolectric loads.
set -euo pipefail
out=$1 framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$out/classes gen=$out/generated-sources/r
mkdir -p "$classes" "$gen" "$out/aar"
res=() packages=()
for f in "$out"/aars/*.aar; do
  d=$out/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'META-INF/MANIFEST.MF'
    done
  fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$base/stubs/res" "${res[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/resources.ap_"
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=es.zentetec.meteogalicia
PROPS
