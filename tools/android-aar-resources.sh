#!/usr/bin/env bash
# Prepares Android library (AAR) dependencies and app resources for a plain-JVM Maven build
# tested with Robolectric. Run by exec-maven-plugin in the generate-sources phase, after
# maven-dependency-plugin:build-classpath has written the ordered AAR lists
# (target/android/aars-main.txt = compile+runtime scope, target/android/aars-test.txt = all).
#
#   android-aar-resources.sh <project.basedir> <project.build.directory> <app package> [extra R packages, ':'-separated]
#
# 1. unpacks every AAR into target/android/aar/<group>.<artifactId>-<version>/
# 2. extracts classes.jar (+ libs/*.jar) of compile/runtime AARs into target/classes and of
#    test-only AARs into target/test-classes, so javac, kotlinc and surefire all see them
# 3. runs aapt (v1) over src/main/res + every AAR res dir (app first = highest priority):
#    R.java for the app package, for every library package whose bytecode reads an R class,
#    and for the extra packages given as 4th argument (in-tree modules with their own R);
#    plus the binary resources apk that Robolectric loads
# 4. writes target/generated-test-resources/android/com/android/tools/test_config.properties
#
# Needs: bash, unzip, aapt and android-framework-res (Debian packages; aapt exists for amd64 and arm64).
set -euo pipefail

basedir=$1
build=$2
app_package=$3
extra_packages=${4:-}

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

work=$build/android
manifest=$basedir/src/main/AndroidManifest.xml
app_res=$basedir/src/main/res
app_assets=$basedir/src/main/assets
gen_java=$build/generated-sources/android-r
props=$build/generated-test-resources/android/com/android/tools/test_config.properties
apk=$work/resources.ap_

die() { echo "ERROR: $*" >&2; exit 1; }
command -v unzip >/dev/null || die "unzip not found: apt-get install unzip"
command -v "$AAPT" >/dev/null || die "'$AAPT' not found: apt-get install aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing: apt-get install android-framework-res"
[ -f "$manifest" ] || die "$manifest missing"

unzip_to() { # <zip> <dest dir>
  mkdir -p "$2"
  unzip -qo "$1" -d "$2"
}

read_list() { # build-classpath output: one line, ':'-separated
  [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true
}

manifest_package() {
  tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'
}

mapfile -t main_aars < <(read_list "$work/aars-main.txt")
mapfile -t all_aars < <(read_list "$work/aars-test.txt")
declare -A is_main=()
for aar in "${main_aars[@]}"; do is_main[$aar]=1; done

mkdir -p "$work/aar" "$build/classes" "$build/test-classes"

res_args=()
[ -d "$app_res" ] && res_args+=(-S "$app_res")
declare -A lib_packages=()   # package -> 1, for AARs that declare resources (non-empty R.txt)
referenced=$work/r-references.txt
: > "$referenced"

for aar in "${all_aars[@]}"; do
  # <last groupId segment>.<artifactId>-<version>, e.g. appcompat.appcompat-1.2.0
  dir=$work/aar/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    unzip_to "$aar" "$dir"
    touch "$dir/.unpacked"
  fi
  if [ -n "${is_main[$aar]:-}" ]; then out=$build/classes; else out=$build/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip_to "$jar" "$out"
    # which R classes does this library's bytecode read? (constant-pool strings like androidx/core/R$attr)
    if [ -n "${is_main[$aar]:-}" ]; then
      unzip -p "$jar" '*.class' 2>/dev/null | LC_ALL=C grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' \
        | sed 's#/R\$.*##; s#/#.#g' >> "$referenced" || true
    fi
  done
  [ -n "${is_main[$aar]:-}" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    [ -n "$pkg" ] && lib_packages[$pkg]=1
  fi
done

# a stand-in in stubs/sdk replaces a served class of the same name: drop the served class file so
# that javac compiles the stand-in again (an incremental build would keep the served one)
if [ -d "$basedir/stubs/sdk" ]; then
  while read -r src; do
    cls=${src%.java}
    rm -f "$build/classes/$cls.class" "$build/classes/$cls"\$*.class
  done < <(cd "$basedir/stubs/sdk" && find . -name '*.java' | sed 's#^\./##')
fi

# jar manifests/signatures copied along with the classes would only confuse the packaged jar
rm -f "$build"/classes/META-INF/MANIFEST.MF "$build"/test-classes/META-INF/MANIFEST.MF \
  "$build"/classes/META-INF/*.{SF,RSA,DSA} "$build"/test-classes/META-INF/*.{SF,RSA,DSA}

# R classes to generate besides the app's: library packages (with resources) that some
# library bytecode reads, plus the extra packages given as 4th argument
packages=()
while read -r pkg; do
  [ -n "${lib_packages[$pkg]:-}" ] && [ "$pkg" != "$app_package" ] && packages+=("$pkg")
done < <(sort -u "$referenced")
IFS=: read -r -a extras <<< "$extra_packages"
for pkg in "${extras[@]}"; do [ -n "$pkg" ] && packages+=("$pkg"); done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
assets=()
[ -d "$app_assets" ] && assets=(-A "$app_assets")

rm -rf "$gen_java"
mkdir -p "$gen_java" "$(dirname "$apk")"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$manifest" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets[@]}" \
  -J "$gen_java" "${extra[@]}" \
  -F "$apk"
{ set +x; } 2>/dev/null

# an R.java kept in the sources would clash with (and hold stale ids for) a generated one
for r in $(cd "$gen_java" && find . -name R.java | sed 's#^\./##'); do
  if [ -f "$basedir/src/main/java/$r" ]; then
    echo "WARNING: src/main/java/$r duplicates the generated $r: leave it out of the build" >&2
    # the compiler's exclude of that path leaves out the generated file as well: compiled here
    "${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -d "$build/classes" "$gen_java/$r"
  fi
done

mkdir -p "$(dirname "$props")"
cat > "$props" <<PROPS
# generated by tools/android-aar-resources.sh
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_package
PROPS
echo "android: ${#all_aars[@]} AARs (${#main_aars[@]} main), $(( ${#res_args[@]} / 2 )) res dirs, R for $app_package + ${#packages[@]} more: ${packages[*]}"
