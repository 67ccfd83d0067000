#!/usr/bin/env bash
# Android resource step without an Android SDK: Debian's aapt2 + framework-res.apk
# (apt-get install aapt android-framework-res unzip). Three commands:
#
#   android-res.sh deps  DEPS                 unpack the AARs in DEPS/aar-main (and DEPS/aar-test), put their
#                                             classes.jar + libs/*.jar into DEPS/classes-main (-test), compile each
#                                             AAR's res/ into DEPS/flat/<lib>.flata, build DEPS/fw-ext.apk, list the
#                                             AAR packages that have symbols in DEPS/aar-packages.txt
#   android-res.sh link  BASE DEPS WORK PKG [--lenient]
#                                             compile src/main/res (one .flat per file), pin the ids of
#                                             src/main/res/values/public.xml (--stable-ids), link against
#                                             framework-res into WORK/resources.ap_ and write R.java for PKG, the
#                                             AAR packages and tools/r-packages.txt into WORK/r.
#                                             --lenient (the whole-tree compile): a res file with errors is left out
#                                             (its errors are printed) and the link is retried without it.
#   android-res.sh maven BASE OUT PKG         what `mvn generate-sources` runs: deps (OUT/deps, kept while the
#                                             pom is unchanged), AAR classes into OUT/classes, link (lenient) into
#                                             OUT/aapt, the R classes compiled into OUT/classes, the source view
#                                             OUT/src-included (tools/build-list.py stage) and Robolectric's
#                                             com/android/tools/test_config.properties.
set -euo pipefail

AAPT2=${AAPT2:-aapt2}
AAPT=${AAPT:-aapt}   # aapt v1, only for the framework supplement (aapt2 refuses package id 0x01)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
TOOLS=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
JOBS=${JOBS:-$(nproc 2>/dev/null || echo 2)}

need_tools() {
  for t in "$AAPT2" "$AAPT" unzip python3; do
    command -v "$t" >/dev/null || { echo "android-res.sh: $t not found (apt-get install aapt android-framework-res unzip python3)" >&2; exit 1; }
  done
  [ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
}

# ---- deps: AAR classes and compiled AAR resources ---------------------------------------------
deps() {
  local D=$1 f d j lib
  rm -rf "$D/aar" "$D/classes-main" "$D/classes-test" "$D/flat" "$D/fw-ext"
  mkdir -p "$D/aar/main" "$D/aar/test" "$D/classes-main" "$D/classes-test" "$D/flat"
  for scope in main test; do
    [ -d "$D/aar-$scope" ] || continue
    for f in "$D/aar-$scope"/*.aar; do
      [ -e "$f" ] || continue
      d=$D/aar/$scope/$(basename "$f" .aar)
      mkdir -p "$d"
      unzip -qq -o "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qq -o "$j" -d "$D/classes-$scope" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
      done
    done
  done
  : > "$D/aar-packages.txt"
  for d in "$D"/aar/main/*/; do
    d=${d%/}; lib=$(basename "$d")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      "$AAPT2" compile --dir "$d/res" -o "$D/flat/$lib.flata" &
    fi
    # an R class for every library with symbols (non-empty R.txt), as AGP does
    if [ -s "$d/R.txt" ]; then
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$D/aar-packages.txt"
    fi
  done
  wait
  # Debian's framework-res.apk is Android 10 (API 29): attributes added later are unknown
  # ("resource android:attr/lStar not found", used by androidx.core >= 1.7). A tiny extra
  # "android" package declares them with their real public ids; it is passed as a second -I.
  # Another missing attr X: add <attr name="X" format=".."/> + <public type="attr" name="X" id=".."/>
  # with the id from: javap -constants -cp android-all-*.jar 'android.R$attr' | grep ' X '
  mkdir -p "$D/fw-ext/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$D/fw-ext/AndroidManifest.xml"
  cat > "$D/fw-ext/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  "$AAPT" package -f -x -M "$D/fw-ext/AndroidManifest.xml" -S "$D/fw-ext/res" -F "$D/fw-ext.apk" 2>/dev/null
  echo "android-res.sh deps: $(ls "$D/aar/main" | wc -l) AARs, $(ls "$D/flat" | wc -l) with res, R for $(wc -l < "$D/aar-packages.txt") AAR packages"
}

# ---- link: app resources + pins -> resources.ap_ and R.java ------------------------------------
link() {
  local BASE=$1 D=$2 W=$3 PKG=$4 LENIENT=${5:-}
  local RES=$BASE/src/main/res MANIFEST=$BASE/src/main/AndroidManifest.xml
  [ -f "$MANIFEST" ] || MANIFEST=$TOOLS/AndroidManifest-min.xml
  rm -rf "$W/flat" "$W/r" "$W/resources.ap_"
  mkdir -p "$W/flat" "$W/r"
  # pins: the given R files agree (else STOP), then public.xml -> --stable-ids (public.xml is not compiled:
  # a compiled public attr makes aapt2 move every other attr to a '^attr-private' type)
  python3 "$TOOLS/res-pins.py" check "$BASE"
  local resdirs=$RES d
  for d in "$D"/aar/main/*/res; do resdirs+=":$d"; done
  python3 "$TOOLS/res-pins.py" stable "$BASE" "$resdirs" "$W/stable-ids.txt"
  # tools/jt.sh -r: keep every id of an earlier build (its classes inlined them), new names get new ids
  [ -n "${KEEP_IDS:-}" ] && grep -v "styleable/" "$KEEP_IDS" > "$W/stable-ids.txt"

  # compile: one .flat per file (a file with errors can then be left out); paths stay the real ones
  : > "$W/compile.log"
  if [ -d "$RES" ]; then
    ( cd "$BASE" && find src/main/res -type f ! -path '*/values*/public*.xml' ! -name '.*' -print0 ) \
      | ( cd "$BASE" && xargs -0 -r -n 40 -P "$JOBS" "$AAPT2" compile -o "$W/flat" ) >> "$W/compile.log" 2>&1 || true
  fi
  if grep -q 'error' "$W/compile.log"; then
    echo "aapt2 compile errors (file:line):" >&2
    sed 's/^/  /' "$W/compile.log" >&2
    if [ -z "$LENIENT" ]; then echo "android-res.sh: aapt2 compile failed" >&2; return 1; fi
    # a file that failed has no .flat: the rest of its batch is compiled one by one
    ( cd "$BASE" && find src/main/res -type f ! -path '*/values*/public*.xml' ! -name '.*' ) | while read -r f; do
      local dir=$(basename "$(dirname "$f")") name=$(basename "$f") flat
      case $dir in values*) flat=${dir}_${name%.xml}.arsc.flat ;; *) flat=${dir}_$name.flat ;; esac
      [ -e "$W/flat/$flat" ] || (cd "$BASE" && "$AAPT2" compile -o "$W/flat" "$f" >/dev/null 2>&1) || true
    done
  fi

  local OVERLAYS=() f
  for f in "$D"/flat/*.flata; do [ -e "$f" ] && OVERLAYS+=(-R "$f"); done
  local EXTRA
  EXTRA=$( { cat "$D/aar-packages.txt"; grep -v '^#' "$TOOLS/r-packages.txt"; } | sed '/^\s*$/d' | grep -vx "$PKG" | sort -u | paste -sd: -)
  local LINK=(-o "$W/resources.ap_" --manifest "$MANIFEST"
        -I "$FRAMEWORK_RES" -I "$D/fw-ext.apk" --auto-add-overlay
        --stable-ids "$W/stable-ids.txt" --emit-ids "$W/ids.txt" --java "$W/r" --extra-packages "$EXTRA")
  [ -d "$BASE/src/main/assets" ] && LINK+=(-A "$BASE/src/main/assets")

  # link order = overlay order: AARs first, the app LAST so that it overrides library resources
  local round=0 bad
  while :; do
    local APP=()
    for f in "$W"/flat/*.flat; do [ -e "$f" ] && APP+=(-R "$f"); done
    rm -rf "$W/r"; mkdir -p "$W/r"
    if "$AAPT2" link "${LINK[@]}" "${OVERLAYS[@]}" "${APP[@]}" > "$W/link.log" 2>&1; then
      [ -s "$W/link.log" ] && grep -i 'error' "$W/link.log" >&2 || true
      break
    fi
    echo "aapt2 link errors (file:line):" >&2
    sed "s#$BASE/##; s/^/  /" "$W/link.log" >&2
    round=$((round + 1))
    if [ -z "$LENIENT" ] || [ $round -gt 12 ]; then echo "android-res.sh: aapt2 link failed" >&2; return 1; fi
    # leave out the res files named in the errors and link again
    bad=$(grep -oE '(^|\s)(/[^: ]+|src/main/res/[^: ]+)\.xml(:[0-9]+)?: error' "$W/link.log" | sed -E 's/^\s*//; s/(:[0-9]+)?: error$//' | sort -u)
    [ -n "$bad" ] || { echo "android-res.sh: aapt2 link failed (no res file named)" >&2; return 1; }
    local n=0 b fl
    for b in $bad; do
      b=${b#$BASE/}
      local dir=$(basename "$(dirname "$b")") name=$(basename "$b")
      for fl in "$W/flat/${dir}_${name%.xml}."*flat; do
        [ -e "$fl" ] && { rm -f "$fl"; n=$((n + 1)); echo "  left out of this run's R: $b" >&2; }
      done
    done
    [ $n -gt 0 ] || { echo "android-res.sh: aapt2 link failed (could not leave out $bad)" >&2; return 1; }
  done
  # javadoc stripped (25 MB -> 4 MB)
  find "$W/r" -name R.java -exec sed -i -e '/^[[:space:]]*\/\*\*/,/\*\//d' {} +
  echo "$MANIFEST" > "$W/manifest.txt"
}

# ---- maven: what generate-sources runs ---------------------------------------------------------
maven() {
  local BASE=$1 OUT=$2 PKG=$3 D=$2/deps
  local stamp
  stamp=$( { sed '/BUILD-EXCLUDES-BEGIN/,/BUILD-EXCLUDES-END/d; /TEST-EXCLUDES-BEGIN/,/TEST-EXCLUDES-END/d' "$BASE/pom.xml"; sed -n '/^deps() {/,/^}/p' "$TOOLS/android-res.sh"; } | sha1sum | cut -c1-12)
  mkdir -p "$D"
  rm -rf "$D/aar-main" "$D/aar-test"
  cp -r "$OUT/aar-main" "$D/aar-main"
  [ -d "$OUT/aar-test" ] && cp -r "$OUT/aar-test" "$D/aar-test"
  if [ "$(cat "$D/.stamp" 2>/dev/null)" != "$stamp" ]; then
    deps "$D"
    echo "$stamp" > "$D/.stamp"
  fi
  mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools"
  cp -r "$D/classes-main/." "$OUT/classes/"
  cp -r "$D/classes-test/." "$OUT/test-classes/"
  # lenient as in the whole-tree compile and tools/fixpoint.py (so that the three see one R): a res file
  # that aapt2 rejects is printed with its error and left out
  link "$BASE" "$D" "$OUT/aapt" "$PKG" --lenient
  # R classes are compiled here, into target/classes, not added as a source root: the pom's exclusion
  # list names the given R files (e.g. com/obdario/R.java), and an exclude pattern applies to every root
  find "$OUT/aapt/r" -name R.java > "$OUT/aapt/r-files.txt"
  javac -J-Xmx2g --release 17 -encoding UTF-8 -nowarn -d "$OUT/classes" "@$OUT/aapt/r-files.txt"
  # the source root of both compilers: the included sources only (tools/build-list.py, from the pom's list)
  python3 "$TOOLS/build-list.py" stage "$BASE" "$OUT/src-included"
  # Robolectric "build system API" (read by org.robolectric.internal.DefaultManifestFactory)
  cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(cat "$OUT/aapt/manifest.txt")
android_resource_apk=$OUT/aapt/resources.ap_
android_custom_package=$PKG
PROPS
  echo "android-res.sh: $(ls "$D/aar/main" | wc -l) AARs, R for $(wc -l < "$OUT/aapt/r-files.txt") packages, $(wc -l < "$OUT/aapt/stable-ids.txt") pinned ids, $(stat -c %s "$OUT/aapt/resources.ap_") bytes resources.ap_"
}

need_tools
cmd=${1:-}; shift || true
case $cmd in
  deps) deps "$@" ;;
  link) link "$@" ;;
  maven) maven "$@" ;;
  *) sed -n '2,20p' "$0" >&2; exit 2 ;;
esac
