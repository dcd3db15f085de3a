#!/usr/bin/env bash
# Prepares an Android (support-library era) module for a plain Maven build.
# Called by exec-maven-plugin in generate-sources, cwd = project basedir.
#  in : target/aars/all/*.aar   (every AAR of the build, copied by maven-dependency-plugin)
#       target/aars/main/*.aar  (the subset that is compile/provided scope)
#       src/main/AndroidManifest.xml, src/main/res, [src/main/assets]
#  out: target/classes/...                 classes.jar (+libs/*.jar) of every main AAR
#       target/aar-test-classes/...        classes of test-only AARs (androidx.test:monitor ...)
#       target/generated-sources/r/...     R.java for the app package and every library package
#       target/android/resources.ap_       binary resources (resources.arsc + res + manifest)
#       target/generated-test-resources/android/com/android/tools/test_config.properties
set -euo pipefail
APP_PKG="$1"
T=target
FRAMEWORK_RES="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "android-prep: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES not found (apt-get install android-framework-res)" >&2; exit 1; }

BASE="$(pwd)"
rm -rf "$T/aar-unpacked" "$T/aar-test-classes" "$T/generated-sources/r" "$T/android" "$T/generated-test-resources/android"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/android" \
         "$T/generated-test-resources/android/com/android/tools"

RES_ARGS=()
PKGS=()
for aar in "$T"/aars/all/*.aar; do
  name="$(basename "$aar" .aar)"
  d="$T/aar-unpacked/$name"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$T/aars/main/$name.aar" ]; then dest="$T/classes"; else dest="$T/aar-test-classes"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  [ "$dest" = "$T/classes" ] || continue
  # resources of main AARs: overlays after the app's own res (first -S wins)
  has_res=; [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ] && has_res=1
  [ -n "$has_res" ] && RES_ARGS+=(-S "$d/res")
  # an R class is needed for every library package that has resources or an R.txt
  if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  fi
done
rm -rf "$T/classes/META-INF" "$T/aar-test-classes/META-INF"
EXTRA="$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)"

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_"

cat > "$T/generated-test-resources/android/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$BASE/$T/android/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prep: R for $APP_PKG + ${#PKGS[@]} library packages; $(ls "$T"/aars/all/*.aar | wc -l) AARs unpacked"
