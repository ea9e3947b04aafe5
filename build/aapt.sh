#!/usr/bin/env bash
# Turns the AARs that Maven copied into target/aars into class folders and resources:
# their classes go to target/classes (test-only AARs to target/test-classes), and Debian's
# aapt compiles src/main/res with every AAR's res/ into target/resources.ap_, writing an R
# class for each library package. The app's own R.java is committed and is not written here.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-unpacked
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$T/generated-sources/aapt"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"

res_dirs=(-S src/main/res)
packages=()
for aar in "$T"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$X/$name
    unzip -qo "$aar" -d "$dir"
    dest=$T/classes
    [ -f "$T/aars/main/$name.aar" ] || dest=$T/test-classes
    # The project's own DiskUtil and TimeUtils stand in for LiTr's copies.
    skip=()
    [ "$name" = litr ] && skip=(-x 'com/linkedin/android/litr/utils/DiskUtil*' 'com/linkedin/android/litr/utils/TimeUtils*')
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" "${skip[@]}"
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 does not read the short <id name="x"/> form.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ] && [ "$dest" = "$T/classes" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

first=${packages[0]}
extra=$(IFS=:; echo "${packages[*]:1}")
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_dirs[@]}" -I "$FRAMEWORK" \
    -F "$T/resources.ap_" -J "$T/generated-sources/aapt" \
    --custom-package "$first" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.telverel.supermarket
PROPS

# The stub server's certificate for the app's two hosts, and a trust store holding it for the tests.
if [ ! -f "$T/stub-trust.p12" ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=media-api.example \
        -ext SAN=dns:media-api.example,dns:training-portal.example,dns:localhost \
        -keystore "$T/stub-server.p12" -storetype PKCS12 -storepass stubstub -keypass stubstub 2>/dev/null
    keytool -exportcert -alias stub -keystore "$T/stub-server.p12" -storepass stubstub -file "$T/stub.cer" 2>/dev/null
    keytool -importcert -noprompt -alias stub -file "$T/stub.cer" -keystore "$T/stub-trust.p12" \
        -storetype PKCS12 -storepass stubstub 2>/dev/null
fi
