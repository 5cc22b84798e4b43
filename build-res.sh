#!/bin/sh
# Called by pom.xml at generate-sources with two lists of AAR paths: the main ones, then the test
# ones. Each AAR is unzipped into its own folder under target/aar and its classes go to
# target/classes (main) or target/test-classes (test). aapt then makes R for the app and for the
# main AARs' packages, and the resource package target/connectletters.ap_ that Robolectric loads.
set -e
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/generated-sources/r target/classes target/test-classes
res=""
packages=""
unpack() {
    dir=target/aar/$(echo "$1" | awk -F/ '{print $(NF-3)"."$(NF-2)}')
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$2"; fi
}
for aar in $1; do
    unpack "$aar" target/classes
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
for aar in $2; do
    unpack "$aar" target/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${packages#:}" -J target/generated-sources/r -F target/connectletters.ap_
