#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin in generate-sources).
#   $1 project dir  $2 build dir (target)  $3 main class dir  $4 test class dir
# In:  target/aar-files/*.aar, target/aar-test-files/*.aar (copied by maven-dependency-plugin),
#      src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Out: target/aar/<groupId.artifactId>/  each main AAR unpacked (res/, R.txt, AndroidManifest.xml, jni/ ...)
#      classes.jar + libs/*.jar of main AARs -> $3, of test-only AARs -> $4 (so they are on the class path)
#      target/generated-sources/r/**/R.java  app package + every library package with resources
#      target/resources.apk                 binary resources (+ assets) for Robolectric
#      target/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
export LC_ALL=C
BASE=$(cd "$1" && pwd); OUT=$(cd "$2" && pwd); CLASSES=$3; TEST_CLASSES=$4
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
GEN="$OUT/generated-sources/r"
APK="$OUT/resources.apk"
CFG_DIR="$OUT/generated-test-resources/robolectric/com/android/tools"
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: run setup.sh (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

manifest_package() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'; }

unpack_aars() {  # $1 folder of .aar files, $2 unpack root, $3 class folder
  rm -rf "$2"; mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    local d="$2/$(basename "$f" .aar)"
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi
    done
  done
}
# Glob order is alphabetical: androidx.* first, com.android.support.* later, so for the few classes both
# ship (androidx.versionedparcelable.*, android.support.v4.os/app AIDL stubs) the support 28.0.0 copy wins.
unpack_aars "$OUT/aar-files" "$OUT/aar" "$CLASSES"
unpack_aars "$OUT/aar-test-files" "$OUT/aar-test" "$TEST_CLASSES"

# App res first: with several -S, the leftmost wins; --auto-add-overlay lets later folders add new names.
# androidx.* res (easypermissions 3.0.0's settings dialog screen runs on androidx appcompat) goes in as prefixed
# copies after the rest: build/androidx_res.py tells how.
RES_ARGS=(-S "$BASE/src/main/res")
SUPPORT_RES=()
ANDROIDX_USERS=()
PKGS=()
rm -rf "$OUT/androidx-res"
for d in "$OUT"/aar/*/; do
  d=${d%/}; name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [[ $name == androidx.* ]]; then
      mkdir -p "$OUT/androidx-res/$name" && cp -r "$d/res" "$OUT/androidx-res/$name/"
    else
      RES_ARGS+=(-S "$d/res")
      if [[ $name == pub.devrel.easypermissions ]]; then ANDROIDX_USERS+=("$d/res"); else SUPPORT_RES+=("$d/res"); fi
    fi
  fi
  # A library needs its own R class when it declares or uses resources (non-empty R.txt).
  # aapt writes the same full R into every --extra-packages package.
  if [ -s "$d/R.txt" ]; then PKGS+=("$(manifest_package "$d/AndroidManifest.xml")"); fi
done
python3 "$BASE/build/androidx_res.py" res "$OUT/androidx-res" "${ANDROIDX_USERS[@]}" -- "${SUPPORT_RES[@]}"
for r in "$OUT"/androidx-res/*/res; do RES_ARGS+=(-S "$r"); done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
ASSET_ARGS=()
if [ -d "$BASE/src/main/assets" ]; then ASSET_ARGS=(-A "$BASE/src/main/assets"); fi

rm -rf "$GEN"; mkdir -p "$GEN" "$CFG_DIR"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$APK"
{ set +x; } 2>/dev/null
python3 "$BASE/build/androidx_res.py" r "$GEN"

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys.
cat > "$CFG_DIR/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$(manifest_package "$MANIFEST")
PROPS
