#!/usr/bin/env bash
# Android part of the Maven build, run in generate-sources:
# every AAR unpacked, a folder each, its classes onto the class paths, R and the resources apk from
# Debian's aapt, the test_config.properties through which Robolectric finds them, and
# (build/CompilerAndroidClasses.java) the compiler's copy of android-all classes without hidden overloads.
set -euo pipefail
base=$1
target=$2
asm=$3
android_all=$4
aars=$target/aar
mkdir -p "$target/classes" "$aars/test-classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

for aar in "$aars"/main/*.aar "$aars"/test/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    case $dir in "$aars"/test/*) out=$aars/test-classes ;; *) out=$target/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done

packages=()
res_dirs=()
for aar in "$aars"/main/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir/res" ] || continue
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_merged_assets=$base/src/main/assets
android_custom_package=com.talbenex.firegod
PROPS

java -cp "$asm" "$base/build/CompilerAndroidClasses.java" "$android_all" "$target/classes"
