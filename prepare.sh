#!/usr/bin/env bash
# Run by Maven (generate-sources) once the AARs are copied to target/aar. Maven puts no AAR on a
# class path, so each is unpacked and its classes go to target/classes; Debian's aapt compiles src/main/res with every
# AAR's res/ into R.java and the resource apk that Robolectric reads. Last, the certificate and the
# hosts file of the wallpaper server stand-in (stubs/server).
set -e
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

for aar in "$t"/aar/*.aar; do
    mkdir -p "${aar%.aar}" && (cd "${aar%.aar}" && jar xf "$aar")
done
for jar in "$t"/aar/*/classes.jar "$t"/aar/*/libs/*.jar; do
    [ -f "$jar" ] && (cd "$t/classes" && jar xf "$jar")
done

res=()
for dir in "$t"/aar/*/res; do res+=(-S "$dir"); done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t"/aar/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$packages:com.appsflyer.adx" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.galaxy.note9wallpaper
EOF

# The stand-in answers for the hosts that the code fixes, and the JVM trusts its own certificate.
printf '127.0.0.1 localhost ip-api.com cdn.wallpaper-cdn.example\n' > "$t/hosts"
if [ ! -f "$t/trust.p12" ]; then
    keytool -genkeypair -keystore "$t/server.p12" -storepass changeit -alias server -keyalg RSA \
        -dname CN=localhost -ext SAN=dns:localhost,dns:cdn.wallpaper-cdn.example -validity 3650
    keytool -exportcert -keystore "$t/server.p12" -storepass changeit -alias server -file "$t/server.crt"
    keytool -importcert -noprompt -keystore "$t/trust.p12" -storepass changeit -alias server -file "$t/server.crt"
fi
