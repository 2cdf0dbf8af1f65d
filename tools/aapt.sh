#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class path,
# links the app's and the libraries' resources with Debian's aapt (R classes and
# target/resources.ap_), and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-unpacked/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # A library built on the old support library is moved to AndroidX first.
    if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -ac 'android/support/' >/dev/null; then
        java -cp "$target/jarjar/*" org.pantsbuild.jarjar.Main process tools/support-to-androidx.rules "$dir/classes.jar" "$dir/classes-androidx.jar"
        mv "$dir/classes-androidx.jar" "$dir/classes.jar"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # Debian's aapt (Android 10) wants ids declared as items, and ids referred to as +id.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

for aar in "$target"/aar-test/*.aar; do
    [ -f "$aar" ] && unzip -p "$aar" classes.jar > "$target/test.jar" && unzip -q -o "$target/test.jar" -d "$target/test-classes" -x 'META-INF/*' 2>/dev/null
done
rm -f "$target/test.jar"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.tortano
PROPS
