#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied
# the main AARs to target/aar-files/main/ and the test AARs to target/aar-files/test/.
#  0. src/main/java less excluded.txt -> target/app-src (the build's source root)
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes (main) / target/test-classes (test)
#  2. AAR res/ -> sanitized copy for aapt v1
#  3. aapt package: R.java for the app's package, every library package with resources and
#     $EXTRA_R_PACKAGES (colon-separated, more packages of the app that import their own R), target/android/resources.ap_
#  4. stubs/native/NAME.c -> target/native/libNAME.so (stand-ins for the app's native libraries; surefire's java.library.path)
set -euo pipefail
base=${1:-.}; cd "$base"
T=target
extra_r=${EXTRA_R_PACKAGES:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 0. the app's sources less those that excluded.txt lists (path, then '# why') -> target/app-src
rm -rf $T/app-src && mkdir -p $T/app-src
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's|^src/main/java/||' excluded.txt 2>/dev/null | sort -u > $T/excluded-sources.txt || true
comm -23 $T/all-sources.txt $T/excluded-sources.txt | tar -C src/main/java -cf - -T - | tar -C $T/app-src -xf -

# 1. unpack AARs (again only when an .aar changed), classes
stamp=$T/classes/.aar-classes.stamp   # inside classes/: deleting target/classes re-extracts
aars=$(ls $T/aar-files/*/*.aar 2>/dev/null | sort)   # the set of AARs: a change to the pom's AARs re-extracts
if [ ! -f $stamp ] || [ ! -f $T/test-classes/.aar-classes.stamp ] || [ "$(cat $stamp)" != "$aars" ]; then
  rm -rf $T/aars $T/test-aars; mkdir -p $T/aars $T/test-aars $T/classes $T/test-classes
  for f in $T/aar-files/main/*.aar; do [ -f "$f" ] && unzip -qo "$f" -d $T/aars/$(basename "$f" .aar); done
  for f in $T/aar-files/test/*.aar; do [ -f "$f" ] && unzip -qo "$f" -d $T/test-aars/$(basename "$f" .aar); done
  # META-INF is left out, except the Kotlin module files that make the libraries' top-level functions visible to kotlinc
  for j in $T/aars/*/classes.jar $T/aars/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }; done
  for j in $T/test-aars/*/classes.jar $T/test-aars/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/test-classes -x 'META-INF/*' && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d $T/test-classes 2>/dev/null || true; }; done
  echo "$aars" > $stamp; touch $T/test-classes/.aar-classes.stamp
fi

# 2. sanitized library resources
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java
rm -rf $T/aar-res && $JAVA tools/SanitizeRes.java $T/aars $T/aar-res

# 3. aapt
mkdir -p $T/android
aapt package -f -x -M tools/android-ext/AndroidManifest.xml -S tools/android-ext/res -F $T/android/android-ext.apk
S=(-S src/main/res); pk=()
# first -S wins: the app's res overrides the libraries' (these libraries define no resource twice, ids aside)
for d in $(ls $T/aar-res); do
  S+=(-S $T/aar-res/$d/res)
  pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar-res/$d/AndroidManifest.xml | head -1))
done
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${S[@]}" "${A[@]}" \
  -I "$FRAMEWORK" -I $T/android/android-ext.apk \
  --extra-packages "$(printf '%s\n' "${pk[@]}" ${extra_r//:/ } | sort -u | paste -sd:)" \
  -J $T/generated-sources/r -F $T/android/resources.ap_ 2> >(grep -v 'ResourceType W .*0x01010647' >&2)
# drop aapt's javadoc from the R files (about 2/3 of their size)
find $T/generated-sources/r -name R.java -exec sed -i -e '/^ *\/\*\*/,/\*\//d' {} +
echo "android-prepare: $(find $T/generated-sources/r -name R.java | wc -l) R.java files, $(du -h $T/android/resources.ap_ | cut -f1) resource apk"

# 4. native stand-ins, for this machine's architecture
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
for c in stubs/native/*.c; do
  [ -f "$c" ] || continue
  so=$T/native/lib$(basename "$c" .c).so
  [ "$so" -nt "$c" ] || gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$c" -o "$so"
done
