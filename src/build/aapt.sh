#!/usr/bin/env bash
# Run by Maven before compiling. Unpacks the AARs copied to target/aar/main and target/aar/test,
# their classes into target/classes and target/test-classes, then runs Debian's aapt over the app's
# and the libraries' resources: R sources in target/generated-sources/r, the resource file
# target/resources.ap_, and the test_config.properties through which Robolectric finds it.
set -euo pipefail
resources=() packages=()
for scope in main test; do
    classes=target/classes
    if [ $scope = test ]; then classes=target/test-classes; fi
    mkdir -p $classes
    for aar in target/aar/$scope/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d $classes; fi
        if [ $scope = main ]; then
            if [ -d "$dir/res" ]; then resources+=(-S "$dir/res"); fi
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        fi
    done
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${resources[@]}" \
    -A src/main/assets -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
echo "android_resource_apk=$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
