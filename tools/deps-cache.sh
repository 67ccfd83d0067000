#!/usr/bin/env bash
# Prints the shared dependency cache dir target/deps-<hash of pom.xml and android-res.sh deps()>, making it first
# (once, under a lock) if missing: AARs copied by maven-dependency-plugin and unpacked/compiled by
# tools/android-res.sh deps, classpath-jars.txt (compile scope), classpath-test-jars.txt (test scope),
# kotlinc-classpath.txt (the Kotlin compiler).
# Used by tools/compile-all.sh and tools/fixpoint.py; never deleted while in use (a new pom makes a new dir).
set -uo pipefail
BASE=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
cd "$BASE"
# the pom's exclusion list does not change the dependencies: it is left out of the hash
HASH=$( { sed '/BUILD-EXCLUDES-BEGIN/,/BUILD-EXCLUDES-END/d; /TEST-EXCLUDES-BEGIN/,/TEST-EXCLUDES-END/d' pom.xml; sed -n '/^deps() {/,/^}/p' tools/android-res.sh; } | sha1sum | cut -c1-12)
D=$BASE/target/deps-$HASH
if [ ! -f "$D/.done" ]; then
  mkdir -p target
  exec 9> target/.deps.lock
  echo "deps-cache: waiting for the dependency cache lock ..." >&2
  flock 9
  if [ ! -f "$D/.done" ]; then
    echo "deps-cache: building the dependency cache $D (once per pom version) ..." >&2
    TMPD=$D.tmp.$$
    rm -rf "$TMPD"; mkdir -p "$TMPD"
    KV=$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml | head -1)
    if mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -DincludeScope=runtime -Dmdep.prependGroupId=true \
          -DoutputDirectory="$TMPD/aar-main" >&2 \
       && mvn -q -B dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile="$TMPD/classpath.txt" >&2 \
       && mvn -q -B dependency:build-classpath -DincludeScope=test -Dmdep.outputFile="$TMPD/classpath-test.txt" >&2 \
       && mvn -q -B dependency:get -Dartifact="org.jetbrains.kotlin:kotlin-compiler-embeddable:$KV" >&2 \
       && bash tools/android-res.sh deps "$TMPD" >&2; then
      M2=$(mvn -q -B help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null | sed 's/\x1b\[[0-9;]*m//g')
      [ -d "$M2" ] || M2=$HOME/.m2/repository
      K=$M2/org/jetbrains/kotlin
      # kotlinc's own classpath (kotlin-compiler-embeddable and its dependencies)
      kcp=$(grep -A4 '<dependency>' "$K/kotlin-compiler-embeddable/$KV/kotlin-compiler-embeddable-$KV.pom" \
        | sed -n 's:.*<groupId>\(.*\)</groupId>.*:\1:p; s:.*<artifactId>\(.*\)</artifactId>.*:\1:p; s:.*<version>\(.*\)</version>.*:\1:p' \
        | paste - - - | while read -r g a v; do echo "$M2/${g//.//}/$a/$v/$a-$v.jar"; done | paste -sd: -)
      echo "$K/kotlin-compiler-embeddable/$KV/kotlin-compiler-embeddable-$KV.jar:$kcp:$M2/org/jetbrains/annotations/13.0/annotations-13.0.jar" > "$TMPD/kotlinc-classpath.txt"
      tr ':' '\n' < "$TMPD/classpath.txt" | grep '\.jar$' | paste -sd: - > "$TMPD/classpath-jars.txt"
      tr ':' '\n' < "$TMPD/classpath-test.txt" | grep '\.jar$' | paste -sd: - > "$TMPD/classpath-test-jars.txt"
      rm -rf "$D"; mv "$TMPD" "$D"; touch "$D/.done"
    else
      rm -rf "$TMPD"; echo "deps-cache: dependency cache setup FAILED (see above)" >&2; exit 1
    fi
  fi
  flock -u 9; exec 9>&-
fi
touch "$D/.used"
# caches of older poms that nobody used for an hour go
for old in target/deps-*/; do
  old=${old%/}
  [ "$BASE/$old" = "$D" ] && continue
  stamp=$old/.used; [ -f "$stamp" ] || stamp=$old/.done
  [ -f "$stamp" ] && [ -z "$(find "$stamp" -mmin -60)" ] && rm -rf "$old"
done
echo "$D"
