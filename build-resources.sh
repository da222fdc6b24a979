#!/usr/bin/env bash
# Build step (run by Maven): unpacks the AARs that Maven copied to target/aar, puts their classes
# on the class path, links the app's and the libraries' resources with Debian's aapt, compiles the
# R classes and tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=()
packages=()
for aar in $(find "$t/aar" -name '*.aar' | sort); do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class'; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 reads neither <id/> in values, a format on android: attributes, nor forward @id/.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="$1"#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
javac -nowarn -d "$t/classes" $(find "$t/generated-sources/r" -name '*.java')
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=in.goodapp.launcher
CONFIG
