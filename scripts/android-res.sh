#!/usr/bin/env bash
# Android part of the Maven build; exec-maven-plugin runs it in generate-sources, after
# dependency:copy-dependencies has put every AAR (compile + test scope, transitive) in target/aar/.
#  1. unpack each AAR to target/aars/<name>/, and its classes.jar (+ libs/*.jar) into target/classes,
#     which is on both the compile and the test class path;
#  2. aapt: app res + AAR res -> target/resources.ap_, and R.java for the app package, the module
#     packages and every AAR package that has an R (non-empty R.txt) -> target/generated-sources/r;
#  3. com/android/tools/test_config.properties on the test class path: Robolectric reads the
#     manifest and the resource apk from there.
set -euo pipefail
cd "$(dirname "$0")/.."
APP_PKG=com.df.bwtnative.op3102
MANIFEST=src/main/AndroidManifest.xml
R_PKGS=(com.zj.lib.recipes com.zj.ui.resultpage com.zj.lib.tts)  # module R classes (same ids) besides APP_PKG
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk       # aapt can't read android-all
T=$PWD/target

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi

res=(-S src/main/res) pkgs=("${R_PKGS[@]}")
mkdir -p "$T/classes"
for f in "$T"/aar/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/$MANIFEST" "$T/resources.ap_" "$APP_PKG" > "$T/test-classes/com/android/tools/test_config.properties"
