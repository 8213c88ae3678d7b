#!/usr/bin/env bash
# The Android steps of a part's build that Maven has no plugin for, run from the part's folder
# after maven-dependency-plugin copied its AARs to target/aar/main (compile) and target/aar/all
# (with tests):
# - each AAR's classes.jar and libs/*.jar are unpacked into target/classes (test-only AARs into
#   target/test-classes), each META-INF/*.kotlin_module renamed after its AAR so none overwrites
#   another;
# - Debian's aapt compiles the part's res (then the res of the project's parts it names, then
#   each AAR's res) into target/resources.ap_ and writes R for the part's package and for every
#   AAR package that has resources (aapt v1 rejects a few newer forms, mended in the copies);
# - the merged manifest (target/AndroidManifest.xml) adds the named parts' activities and services;
# - com/android/tools/test_config.properties tells Robolectric where they are;
# - target/kotlin-sources.txt lists the sources for kotlinc, less those out-of-build.txt names.
# Usage: android.sh FRAMEWORK_RES_APK [RES_DIR_OF_ANOTHER_PART ...]
set -euo pipefail
framework=$1; shift
t=$PWD/target
rm -rf "$t/aar-x" "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/aar-res" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

res_args=()
[ -d src/main/res ] && res_args+=(-S src/main/res)
packages=()
for dir in "$@"; do
  res_args+=(-S "$dir")
  packages+=("$(package_of "$dir/../AndroidManifest.xml")")
done

unpack() { # AAR file, classes folder
  local name x
  name=$(basename "$1" .aar)
  x=$t/aar-x/$name
  mkdir -p "$x"
  unzip -qo "$1" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2" -x 'module-info.class' 'META-INF/*.kotlin_module' 'META-INF/versions/*/module-info.class'
    mkdir -p "$x/km" "$2/META-INF"
    if unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$x/km" 2>/dev/null; then
      for km in "$x"/km/META-INF/*.kotlin_module; do mv "$km" "$2/META-INF/${name}-$(basename "$km")"; done
    fi
  done
  if [ -d "$x/res" ] && [ -s "$x/R.txt" ]; then
    cp -r "$x/res" "$t/aar-res/$name"
    find "$t/aar-res/$name" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e '/<item name="android:lStar">/d; /<attr name="android:lStar"/d; s# android:lStar="[^"]*"##g' {} +
    res_args+=(-S "$t/aar-res/$name")
    packages+=("$(package_of "$x/AndroidManifest.xml")")
  fi
}

for aar in "$t"/aar/main/*.aar; do [ -f "$aar" ] && unpack "$aar" "$t/classes"; done
for aar in "$t"/aar/all/*.aar; do
  [ -f "$aar" ] && [ ! -f "$t/aar/main/$(basename "$aar")" ] && unpack "$aar" "$t/test-classes"
done

# The merged manifest, as Gradle's merger makes it: the part's own, with the permissions of the
# project's parts it names before its <application>, and their <application> entries (class names
# made whole) before its </application>.
permissions=$(for dir in "$@"; do
  awk '/<uses-permission/ { p = 1 } p { print } p && /\/>/ { p = 0 }' "$dir/../AndroidManifest.xml"
done)
entries=$(for dir in "$@"; do
  sed -n '/<application/,/<\/application>/{/<\/\{0,1\}application>/d;p;}' "$dir/../AndroidManifest.xml" |
    sed "s#android:name=\"\.#android:name=\"$(package_of "$dir/../AndroidManifest.xml").#"
done)
PERMISSIONS=$permissions ENTRIES=$entries awk '
  /<application/ && ENVIRON["PERMISSIONS"] != "" { print ENVIRON["PERMISSIONS"] "\n" }
  /<\/application>/ && ENVIRON["ENTRIES"] != "" { print ENVIRON["ENTRIES"] }
  { print }' src/main/AndroidManifest.xml > "$t/AndroidManifest.xml"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  --min-sdk-version 24 --target-sdk-version 34 \
  -M "$t/AndroidManifest.xml" -I "$framework" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"}

# The sources kotlinc compiles: all of src/main/java but the files out-of-build.txt names, if any.
find src/main/java -name '*.kt' -o -name '*.java' | sort |
  grep -v -x -F -f <(sed -n 's#^\([^#].*\)#src/main/java/\1#p' out-of-build.txt 2>/dev/null) > "$t/kotlin-sources.txt" || true

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$t/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$(package_of src/main/AndroidManifest.xml)
EOF
