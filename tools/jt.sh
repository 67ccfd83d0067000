#!/bin/bash
# Quick run of a few tests on top of a snapshot of the whole build (for people working side by side:
# no mvn, no target/). Usage:
#   tools/jt.sh [-r] [--all] [-m src/main/java/a/B.java ...] [--] com.x.SomeTest [com.y.OtherTest ...]
# -r: relink the work tree's src/main/res (layout/drawable/value changes since the snapshot) keeping
# every id the snapshot's classes inlined; a resource name the snapshot lacks gets no R field.
# -m: Java files of src/main/java changed since the snapshot; they are compiled into a private dir that
# comes first on the class path. The named tests, the test-side helpers and src/test/resources are
# compiled/copied fresh.
# The snapshot (tools/jt.sh --snapshot, after `mvn test-compile` in this tree) holds target/classes, the
# aapt output, Robolectric's test_config, the backend's TLS key and the test class path. Resource and
# Kotlin changes need a new snapshot.
set -e
BASE=$(cd "$(dirname "$0")/.." && pwd)
SNAP=${JT_SNAPSHOT:-/tmp/jt/snap}
if [ "${1:-}" = "--snapshot" ]; then
  T="$BASE/target"; NEW="$SNAP.new"; rm -rf "$NEW"; mkdir -p "$NEW"
  # config: target/test-classes (the test AARs' classes, Robolectric's test_config) without its own tests
  cp -a "$T/classes" "$NEW/classes"; cp -a "$T/aapt" "$NEW/aapt"; echo "$T/deps" > "$NEW/deps.path"; cp "$T/test-tls.p12" "$NEW/"; cp -a "$T/test-classes" "$NEW/config"
  (cd "$BASE/src/test/java" && find . -name '*.java' | sed 's/\.java$//') | while read -r c; do rm -f "$NEW/config/$c.class" "$NEW/config/$c"\$*.class; done
  sed "s#$T/aapt#$NEW/aapt#g; s#$SNAP.new#$SNAP#g" "$T/test-classes/com/android/tools/test_config.properties" \
    | sed "s#$NEW/#$SNAP/#g" > "$NEW/config/com/android/tools/test_config.properties"
  (cd "$BASE" && mvn -q -o dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$NEW/cp.txt" >/dev/null)
  rm -rf "$SNAP.old"; [ -d "$SNAP" ] && mv "$SNAP" "$SNAP.old"; mv "$NEW" "$SNAP"; rm -rf "$SNAP.old"
  echo "snapshot: $SNAP ($(date +%H:%M), HEAD $(cd "$BASE" && git rev-parse --short HEAD))"; exit 0
fi
RELINK=
if [ "${1:-}" = "-r" ]; then RELINK=1; shift; fi
if [ "${1:-}" = "--all" ]; then  # every test class in one JVM, as surefire runs them
  shift; set -- "$@" $(cd "$BASE/src/test/java" && find . -name '*Test.java' | sed 's#^\./##; s#\.java$##; s#/#.#g' | sort)
fi
MAIN=()
if [ "${1:-}" = "-m" ]; then
  shift
  while [ $# -gt 0 ] && [ "$1" != "--" ] && [[ "$1" == *.java ]]; do MAIN+=("$1"); shift; done
fi
[ "${1:-}" = "--" ] && shift
[ $# -gt 0 ] || { echo "usage: tools/jt.sh [-m Main.java ...] [--] TestClass ..." >&2; exit 2; }
mkdir -p /tmp/jt; WORK=$(mktemp -d /tmp/jt/run.XXXXXX); trap 'rm -rf "$WORK"' EXIT
CP="$SNAP/classes:$(cat "$SNAP/cp.txt")"
CONFIG="$SNAP/config"
if [ -n "$RELINK" ]; then
  KEEP_IDS="$SNAP/aapt/ids.txt" bash "$BASE/tools/android-res.sh" link "$BASE" "$(cat "$SNAP/deps.path")" "$WORK/aapt" com.makx.liv --lenient > "$WORK/relink.log" 2>&1 \
    || { cat "$WORK/relink.log" >&2; exit 1; }
  grep -i 'error' "$WORK/relink.log" | head -5
  mkdir -p "$WORK/config/com/android/tools"
  sed "s#^android_resource_apk=.*#android_resource_apk=$WORK/aapt/resources.ap_#" "$SNAP/config/com/android/tools/test_config.properties" \
    > "$WORK/config/com/android/tools/test_config.properties"
  CONFIG="$WORK/config:$SNAP/config"
fi
if [ ${#MAIN[@]} -gt 0 ]; then
  mkdir -p "$WORK/main"
  javac -J-Xmx2g --release 17 -encoding UTF-8 -nowarn -proc:none -d "$WORK/main" -cp "$CP" "${MAIN[@]/#/$BASE/}" 2>&1 | grep -v '^Note:' || true
  [ -n "$(ls -A "$WORK/main")" ] || { echo "jt.sh: main files did not compile" >&2; exit 1; }
fi
# the named tests and every test-side helper (files without 'Test' in their name: shadows, LocalBackend ...),
# so that someone else's unfinished test does not stop the run
mkdir -p "$WORK/test"; find "$BASE/src/test/java" -name '*.java' ! -name '*Test.java' ! -name '*Test?.java' ! -name '*Test??.java' > "$WORK/tests.txt"
for t in "$@"; do echo "$BASE/src/test/java/${t//.//}.java" >> "$WORK/tests.txt"; done
javac -J-Xmx2g --release 17 -encoding UTF-8 -nowarn -proc:none -d "$WORK/test" -cp "$WORK/main:$CP" "@$WORK/tests.txt" 2>&1 | grep -v '^Note:' || true
cp -r "$BASE/src/test/resources/." "$WORK/test/"
for t in "$@"; do [ -f "$WORK/test/${t//.//}.class" ] || { echo "jt.sh: test $t did not compile" >&2; exit 1; }; done
java -Xmx3g -XX:TieredStopAtLevel=1 -XX:ReservedCodeCacheSize=256m --add-opens java.base/java.io=ALL-UNNAMED -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true \
  -Drobolectric.dependency.dir="$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2" \
  -Djdk.net.hosts.file="$BASE/src/test/resources/hosts" -Djavax.net.ssl.trustStore="$SNAP/test-tls.p12" \
  -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
  -cp "$WORK/main:$WORK/test:$CONFIG:$CP" org.junit.runner.JUnitCore "$@"
