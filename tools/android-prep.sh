#!/bin/bash
# Android build steps that Maven has no plugin for.  Runs in the generate-sources
# phase, after maven-dependency-plugin copied the AAR dependencies into
# target/aar-files/main (compile and runtime scope) and target/aar-files/test.
#   usage: android-prep.sh <project basedir> <android-all jar>
#  1. unpacks each AAR into target/aar/<name>/ and its classes.jar (and libs/*.jar)
#     into target/classes (on the compile and test class paths) or, for test-scope
#     AARs, into target/test-classes;
#  2. runs Debian's aapt over the app's res/ and every AAR's res/: R.java for the
#     app and for every library package (one set of ids), and the binary resource
#     package target/resources.ap_ that Robolectric loads;
#  3. compiles the R classes into target/classes;
#  4. writes com/android/tools/test_config.properties, the build-system API
#     through which Robolectric finds the manifest and the resources.
set -euo pipefail
export LC_ALL=C
BASE=${1:?project basedir}
ANDROID_ALL=${2:?android-all jar}
T=$BASE/target
AAR=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk   # Debian's, API 29
MANIFEST=$BASE/src/main/AndroidManifest.xml
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"

# 1. AARs (plexus-archiver has no 'aar' unarchiver, so maven-dependency-plugin cannot unpack them).
#    compile/runtime-scope AARs go to target/classes, test-scope ones to target/test-classes.
rm -rf "$AAR"; mkdir -p "$AAR"
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in "$T"/aar-files/$scope/*.aar; do
    [ -f "$f" ] || continue
    d=$AAR/$(basename "$f" .aar)
    unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || [ $? -eq 11 ]
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
  done
done
# aapt1 predates the aapt2-only <id name="x"/> form used in AAR values
find "$AAR" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g'

# 2a. framework resources newer than Debian's framework-res.apk (e.g. attr lStar,
#     API 31) that AAR resources reference: define them, with their real ids read
#     from android-all's android.R, in a small extra 'android' package for aapt -I.
EXT=$T/fw-ext
rm -rf "$EXT"; mkdir -p "$EXT/res/values"
aapt dump resources "$FW" 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$EXT/have.txt"
{ # attrs: name="android:x" (styleables, style items), android:x="..." (XML), ?android:attr/x
  grep -rhoE 'name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=|\?android:(attr/)?[A-Za-z0-9_]+' "$AAR"/*/res \
    | sed -E 's/^(name=")?\??android:(attr\/)?([A-Za-z0-9_]+).*/attr\/\3/'
  # styles named as parents, and @android:type/name references
  grep -rhoE 'parent="android:[A-Za-z0-9_.]+"' "$AAR"/*/res | sed -E 's/parent="android:([^"]*)"/style\/\1/'
  grep -rhoE '@android:[a-z]+/[A-Za-z0-9_.]+' "$AAR"/*/res | sed 's/^@android://'
} > "$EXT/used.txt" || true
sort -u "$EXT/used.txt" | comm -23 - "$EXT/have.txt" > "$EXT/missing.txt"
for type in $(cut -d/ -f1 "$EXT/missing.txt" | sort -u); do   # real ids: android.R$<type> in android-all
  javap -constants -cp "$ANDROID_ALL" "android.R\$$type" | sed -n "s/.* int \([A-Za-z0-9_]*\) = \(-\?[0-9]*\);/$type\/\1 \2/p"
done | sort > "$EXT/ids.txt"
awk '{ k = $0; gsub(/\./, "_", k); print k, $0 }' "$EXT/missing.txt" | sort > "$EXT/missing-keys.txt"  # R field names use _ for .
if [ -n "$(join -v1 "$EXT/missing-keys.txt" "$EXT/ids.txt")" ]; then
  echo "in no framework: $(join -v1 "$EXT/missing-keys.txt" "$EXT/ids.txt")" >&2; exit 1
fi
join "$EXT/missing-keys.txt" "$EXT/ids.txt" | cut -d' ' -f2- | awk '
  BEGIN { print "<resources>" }
  { split($1, r, "/"); t = r[1]; n = r[2]
    if (t == "attr") print "  <attr name=\"" n "\"/>"
    else if (t == "color") print "  <color name=\"" n "\">#000000</color>"
    else if (t == "dimen") print "  <dimen name=\"" n "\">0dp</dimen>"
    else if (t == "string") print "  <string name=\"" n "\"></string>"
    else if (t == "style") print "  <style name=\"" n "\"/>"
    else print "  <item type=\"" t "\" name=\"" n "\"/>"
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, $2 }
  END { print "</resources>" }' > "$EXT/res/values/public.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$EXT/AndroidManifest.xml"
FW_EXT=()
if [ -s "$EXT/missing.txt" ]; then
  aapt package -f -x -M "$EXT/AndroidManifest.xml" -S "$EXT/res" -F "$EXT/fw-ext.apk"   # -x: package id 0x01
  FW_EXT=(-I "$EXT/fw-ext.apk")
fi

# 2b. the manifest for tests.  Nothing merges library manifests here; it is the app's
#     plus the <activity> of ui-test-manifest, which createComposeRule() launches.
#     In binary resource mode Robolectric takes the components (application, activities,
#     providers) from the manifest inside resources.ap_, so aapt must package this one.
TEST_MANIFEST=$T/test-manifest/AndroidManifest.xml
mkdir -p "$(dirname "$TEST_MANIFEST")"
EXTRA_ACTIVITIES=$(for f in "$AAR"/androidx.compose.ui.ui-test-manifest-*/AndroidManifest.xml; do
  [ -f "$f" ] && sed -n '/<activity/,/>/p' "$f"; done)
awk -v extra="$EXTRA_ACTIVITIES" '/<\/application>/ && extra != "" {print extra} {print}' "$MANIFEST" > "$TEST_MANIFEST"

# 2c. R.java and resources.ap_: app res first (the left-most -S wins), then every AAR's res
RES=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AAR"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && RES+=(-S "${d%/}/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
AAPT=(aapt package -f -m --auto-add-overlay
  -M "$TEST_MANIFEST" -I "$FW" "${FW_EXT[@]}" "${RES[@]}" "${ASSETS[@]}"
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | grep -vx "$PKG" | sort -u | paste -sd:)"
  -J "$GEN" -F "$T/resources.ap_")
echo "+ aapt package -M $TEST_MANIFEST -J $GEN -F $T/resources.ap_ (${#RES[@]} res args)"
# the extra 'android' package makes aapt warn about entry counts: drop those lines
"${AAPT[@]}" 2>&1 | { grep -v 'is beyond type entryCount\|entry count inconsistent' || true; }

# 3. R classes
find "$GEN" -name R.java > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -d "$T/classes" @"$T/r-sources.txt" 2>&1 | { grep -v '^warning\|^Note\|^1 warning' || true; }

# 4. Robolectric: com/android/tools/test_config.properties on the test class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$TEST_MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
echo "android-prep: $(ls "$AAR" | wc -l) AARs, $(wc -l < "$EXT/missing.txt") framework resources added ($(head -3 "$EXT/missing.txt" | paste -sd' ')...), $(wc -l < "$T/r-sources.txt") R classes, resources.ap_ $(stat -c %s "$T/resources.ap_") bytes"
