#!/usr/bin/env bash
# Build step run by Maven at generate-sources:
#  1. unpacks the AARs that dependency:copy-dependencies put in target/aar (classes into
#     target/classes, resources kept for aapt),
#  2. stages the sources (src/main/java less the pom's not.yet.built list, plus stubs/),
#  3. runs aapt over src/main/res and the AARs' res, making every R the code imports, and packs
#     src/main/assets (read by Robolectric from the same package),
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.draleria.smart
MODULE_PACKAGES=(
  com.tuya.smart.lighting com.tuya.smart.lighting.homepage.ui com.tuya.smart.family
  com.tuya.smart.family.lighting com.tuya.smart.uispecs com.tuya.smart.widget com.syteno.stencil
  com.tuya.smart.deviceconfig com.tuya.smart.personal com.tuya.smart.jsbridge com.tuya.smart.bluemesh
  com.tuya.smart.scene com.tuya.bleconfig com.tuya.smart.panel com.tuya.smart.gallery
  com.tuya.smart.sceneui com.tuya.smart.push com.tuya.smart.base com.tuya.push.pushmanager com.tuya.ota
  com.tuya.lighting_panel com.tuya.chart
)

mkdir -p "$T/classes" "$T/aar-x" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# 0. React Native: no Maven registry serves the version the code uses, but its npm package
#    carries a Maven repository; npm pack fetches it and its AAR joins the others in target/aar
#    (its own dependencies are declared in pom.xml).
RN_VERSION=${RN_VERSION:-0.59.10}
if [ ! -f "$T/aar/react-native-$RN_VERSION.aar" ]; then
  command -v npm >/dev/null || { echo "npm is needed to fetch react-native (apt-get install npm)" >&2; exit 1; }
  mkdir -p "$T/npm" "$T/aar"
  (cd "$T/npm" && npm pack --silent "react-native@$RN_VERSION" >/dev/null)
  tar -xzf "$T/npm/react-native-$RN_VERSION.tgz" -C "$T/npm" \
    "package/android/com/facebook/react/react-native/$RN_VERSION/react-native-$RN_VERSION.aar"
  cp "$T/npm/package/android/com/facebook/react/react-native/$RN_VERSION/react-native-$RN_VERSION.aar" "$T/aar/"
  rm -rf "$T/npm"
fi

# 1. AARs
extra=("${MODULE_PACKAGES[@]}")
res_dirs=()
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    # Debian's aapt 1 does not take <id name="x"/> in value files.
    if [ -d "$dir/res" ]; then
      # nor a format on a framework attribute in a styleable, nor an id used before its @+id.
      grep -rl '<id \|name="android:' "$dir/res" --include='*.xml' | xargs -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g; s#<id ([^>]*)>[^<]*</id>#<item type="id" \1/>#g; s#<attr format="[a-z|]*" name="android:#<attr name="android:#g' || true
      [ -d "$dir/res/layout" ] && sed -i 's#"@id/#"@+id/#g' "$dir"/res/layout*/*.xml
    fi
  fi
  # The old support library is there for React Native's classes only: its resources clash
  # with androidx core's.
  case "$name" in support-compat-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra+=("$pkg")
  fi
done

# 2. staged sources
rm -rf "$STAGED_DIR"
mkdir -p "$STAGED_DIR"
cp -r src/main/java/. "$STAGED_DIR"/
printf '%s\n' "${NOT_YET_BUILT:-}" | sed -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | { grep -v '^$' || true; } |
  while IFS= read -r f; do rm -f "$STAGED_DIR/$f"; done
cp -r stubs/. "$STAGED_DIR"/

# 3. aapt
joined=$(IFS=:; echo "${extra[*]}")
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$joined" \
  -F "$T/app.ap_"
cp -r "$T/generated-sources/r"/. "$STAGED_DIR"/

# 4. Robolectric
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(pwd)/$T/app.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
EOF
