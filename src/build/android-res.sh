#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources). Maven puts no AAR on a class path,
# so this unpacks the AARs that copy-dependencies left in target/aar (main) and target/aar-test
# (tests), puts each classes.jar's classes into target/classes or target/test-classes, and links
# the app's and the libraries' resources with Debian's aapt: the R classes, the resources apk and
# the test_config.properties through which Robolectric finds them.
set -euo pipefail
target=$1 base=$2
res=(-S "$base/src/main/res")
pkgs=()
for kind in aar:classes aar-test:test-classes; do
	for aar in "$target/${kind%%:*}"/*.aar; do
		dir=${aar%.aar}
		rm -rf "$dir"
		unzip -qo "$aar" -d "$dir"
		[ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$target/${kind#*:}"
		[ ! -d "$dir/res" ] || res+=(-S "$dir/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
	done
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
	-M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.evbenor.profile
END
