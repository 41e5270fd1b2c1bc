#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aars (classes into target/classes, where javac and
# surefire see them), then runs Debian's aapt over the app's resources and the AARs' resources:
# R.java for the app and for each library package, and the resources APK that Robolectric loads.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res_args=()
packages=()
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        # aapt 1 refuses the short <id name="x"/> tag of newer libraries
        if [ -d "$dir/res/values" ]; then
            sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'module-info.class' 2>/dev/null || true
        done
        touch "$dir"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.sollerio
PROPS
