#!/usr/bin/env bash
# Unpacks the AARs, then compiles res/ and the AndroidManifest with Debian's aapt: R.java for the app and for every library package
# (and every package the code imports R from) into target/generated-sources/r, and the resource APK that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target="$1"; root="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
# unpack each AAR that Maven copied to target/aars: classes.jar onto the class path (target/classes), res/ for aapt
for a in "$target"/aars/*.aar; do
  d="${a%.aar}"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    python3 "$root/build/fix-aar-res.py" "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes"
  fi
done
res=(-S "$root/src/main/res")
pkgs=()
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  if [ -f "$aar/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < "$root/build/r-packages.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$framework" -M "$root/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.selrelix.zenneto
PROPS
