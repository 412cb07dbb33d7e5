#!/usr/bin/env bash
# Android resources for a Maven-only build, with Debian's aapt (v1) and android-framework-res (API 29).
#   1. explodes every AAR listed by dependency:build-classpath into target/aar/<groupId>.<artifactId>/
#   2. rewrites the few aapt2-only constructs of AAR res that aapt v1 rejects (lossless)
#   3. runs aapt: app res + every AAR's res -> target/android/resources.ap_ + one R.java per package
# Usage: android-res.sh <basedir> <build dir> <local repo> <app's own R packages, ':'-separated>
set -euo pipefail
BASE=$1; OUT=$2; REPO=$3; APP_PKGS=${4:-}
AAR=$OUT/aar
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip perl; do
  command -v $t >/dev/null || { echo "$t not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

# 1. explode the AARs ($OUT/aar-main.txt, aar-all.txt: from dependency:build-classpath, in classpath order)
explode() { # $1 classpath file -> prints exploded names in order
  tr ':' '\n' < "$1" | while read -r f || [ -n "$f" ]; do
    [ -n "$f" ] || continue
    rel=${f#"$REPO"/}; name=$(dirname "$(dirname "$rel")" | tr / .)   # groupId.artifactId
    if [ "$(cat "$AAR/$name/.exploded" 2>/dev/null)" != "$f" ] || [ "$f" -nt "$AAR/$name/.exploded" ]; then
      rm -rf "${AAR:?}/$name"; mkdir -p "$AAR/$name"
      unzip -q -o "$f" -d "$AAR/$name"
      # 2. aapt v1 rejects some aapt2-era syntax in AAR res; rewrite it losslessly:
      #    <id name="x"/>                        -> <item type="id" name="x"/>  (lifecycle 2.3, savedstate 1.1)
      #    <attr format="..." name="android:x"/> -> <attr name="android:x"/>   (constraintlayout 2.1)
      #    "@id/x" forward refs in layouts       -> "@+id/x"                  (material)
      if [ -d "$AAR/$name/res" ]; then
        find "$AAR/$name/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$AAR/$name/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      echo "$f" > "$AAR/$name/.exploded"
    fi
    echo "$name"
  done
}
mkdir -p "$AAR"
# AAR classes are unzipped into target/classes (see pom): when the AAR set or a version changes,
# stale classes must go, and resources are recompiled
sig=$(cat "$OUT/aar-main.txt" "$OUT/aar-all.txt" | cksum)
if [ "$(cat "$AAR/.signature" 2>/dev/null)" != "$sig" ]; then
  rm -rf "$OUT/classes" "$OUT/test-classes" "$OUT/maven-status" "$OUT/android" "$OUT/generated-sources/r" \
         "$AAR/r-packages.txt"
  echo "$sig" > "$AAR/.signature"
fi
explode "$OUT/aar-main.txt" > "$AAR/main.lst.new"
explode "$OUT/aar-all.txt" | grep -vxF -f "$AAR/main.lst.new" > "$AAR/test.lst.new" || true
for l in main test; do   # keep the old file (and its mtime) when unchanged
  if cmp -s "$AAR/$l.lst.new" "$AAR/$l.lst"; then rm "$AAR/$l.lst.new"; else mv "$AAR/$l.lst.new" "$AAR/$l.lst"; fi
done

# public.xml: pins the app's resources to the values of the decompiled R$ tables
python3 "$(dirname "$0")/public-xml.py" "$BASE"

# 3. aapt. -S order = precedence: app first, then AARs in classpath order.
args=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" -S "$BASE/src/main/res")
while read -r name; do
  if [ -d "$AAR/$name/res" ]; then args+=(-S "$AAR/$name/res"); fi
done < "$AAR/main.lst"
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
# R classes: every package whose R some AAR class refers to, plus the app's own module packages
# (a match starts at a lowercase letter: the class file length byte before a name may read as "2" or "/")
if [ ! "$AAR/r-packages.txt" -nt "$AAR/main.lst" ]; then
  while read -r name; do
    if [ -f "$AAR/$name/classes.jar" ]; then unzip -p "$AAR/$name/classes.jar" '*.class' 2>/dev/null \
      | { grep -a -o '[a-z][A-Za-z0-9_/]*/R\$[a-z]*' || true; } | sed 's#/R\$.*##'; fi
  done < "$AAR/main.lst" | grep -v -e '^android$' -e '^com/android/internal' | tr / . | sort -u > "$AAR/r-packages.txt"
fi
pkgs=$( { cat "$AAR/r-packages.txt"; echo "$APP_PKGS" | tr ':' '\n'; } | grep -v '^$' | sort -u | paste -sd: )
args+=(--extra-packages "$pkgs" -J "$OUT/generated-sources/r" -F "$OUT/android/resources.ap_")
apk=$OUT/android/resources.ap_
if [ -f "$apk" ] && [ "aapt ${args[*]}" = "$(cat "$OUT/android/aapt-command.txt" 2>/dev/null)" ] \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$AAR/main.lst" "$0" \
              $( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets") -newer "$apk" -print -quit)" ]; then
  echo "android-res: resources up to date"
else
  rm -rf "$OUT/generated-sources/r" "$apk"; mkdir -p "$OUT/android" "$OUT/generated-sources/r"
  echo "aapt ${args[*]}" > "$OUT/android/aapt-command.txt"
  aapt "${args[@]}"
  # drop aapt's javadoc from R.java (85% of its size; javac/kotlinc parse it for nothing)
  find "$OUT/generated-sources/r" -name R.java -exec perl -0pi -e 's#/[*].*?[*]/##gs; s/\n\s*\n/\n/g' {} +
fi
# AAR classes.jar + libs/*.jar, as include patterns for antrun's <unzip> (main -> target/classes, test -> test-classes)
for l in main test; do
  while read -r name; do
    if [ -f "$AAR/$name/classes.jar" ]; then echo "$name/classes.jar"; fi
    if [ -d "$AAR/$name/libs" ]; then echo "$name/libs/*.jar"; fi
  done < "$AAR/$l.lst" > "$AAR/$l-jars.lst"
done
