#!/usr/bin/env bash
# Whole-tree compile: every .kt/.java of src/main/java and stubs/ (the pom's exclusion list is ignored;
# only the given R files, which the generated R replaces, are left out), against the served libraries.
#   tools/compile-all.sh [PART] [LOG]      e.g. tools/compile-all.sh chat /tmp/chat.log
# Prints the census of the log (python3 ../shared/census.py LOG [PART]). Safe to run by several people at
# once in one tree: it writes only under its own mktemp dir (aapt2 output, R, classes) and the LOG; it
# reads the shared dependency cache target/deps-<hash>/ (made once, under a lock, by `mvn
# dependency:...` + tools/android-res.sh deps) and target/r-good/ (the last R that linked).
# R is generated from src/main/res on every run; resource files with aapt2 errors are printed and left
# out of that run's R; if aapt2 cannot link at all, the last good R is used.
# Env: KEEP=1 keeps the temp dir (classes in $W/classes); JOBS, XMX (default 4g).
set -uo pipefail
BASE=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
PART=${1:-}
LOG=${2:-}
[ -n "$LOG" ] || LOG=$(mktemp "/tmp/compile-all${PART:+-$PART}.XXXXXX.log")
LOG=$(realpath -m "$LOG")
XMX=${XMX:-4g}
PKG=com.makx.liv
cd "$BASE"
T0=$(date +%s)

# ---- shared dependency cache (one per pom version, made once under a lock) -------------------
D=$(bash tools/deps-cache.sh) || exit 1
CP="$(cat "$D/classpath-jars.txt"):$D/classes-main"

W=$(mktemp -d /tmp/compile-all.XXXXXX)
[ "${KEEP:-}" = 1 ] || trap 'rm -rf "$W"' EXIT
: > "$LOG"
# a snapshot of the sources (others edit the tree meanwhile); paths in the log stay src/main/...
S=$W/snap
mkdir -p "$S"
tar -cf - src/main stubs 2>/dev/null | tar -xf - -C "$S"
cd "$S"

# ---- resources -> R --------------------------------------------------------------------------
echo "== aapt2 (src/main/res -> R)" | tee -a "$LOG"
RDIR=$W/aapt/r
if bash "$BASE/tools/android-res.sh" link "$S" "$D" "$W/aapt" "$PKG" --lenient > "$W/aapt.log" 2>&1; then
  cat "$W/aapt.log" >> "$LOG"
  grep -E 'error|left out' "$W/aapt.log" | head -50
  # keep this R as the last good one (atomic switch of a symlink; old copies pruned)
  RG=$BASE/target/r-good
  mkdir -p "$RG"
  G=$RG/$(date +%s).$$
  cp -r "$RDIR" "$G" && ln -sfn "$(basename "$G")" "$RG/.cur.$$" && mv -T "$RG/.cur.$$" "$RG/current"
  ls -1dt "$RG"/[0-9]* 2>/dev/null | tail -n +6 | xargs -r rm -rf
else
  cat "$W/aapt.log" | tee -a "$LOG"
  RDIR=$(readlink -f "$BASE/target/r-good/current" 2>/dev/null)
  echo "!! aapt2 FAILED (errors above, file:line). Using the last good R: ${RDIR:-none}" | tee -a "$LOG"
  if [ -z "$RDIR" ] || [ ! -d "$RDIR" ]; then echo "!! no last good R either: R classes will be missing" | tee -a "$LOG"; RDIR=$W/empty; mkdir -p "$RDIR"; fi
fi

# ---- sources ---------------------------------------------------------------------------------
# left out: the given R files, and any hand-written R of a package whose R is generated (duplicate class)
{ python3 "$BASE/tools/res-pins.py" given "$S" | sed 's#^#src/main/java/#'
  ( cd "$RDIR" && find . -name R.java ) | sed 's#^\./##; s#/R\.java$##' | while read -r p; do
    for r in src/main/java/"$p"/R.java src/main/java/"$p"/R\$*.java stubs/"$p"/R.java stubs/"$p"/R\$*.java; do
      [ -f "$r" ] && echo "$r"
    done
  done; } | sort -u > "$W/given.txt"
python3 "$BASE/tools/res-pins.py" given "$S" | sed 's#^#src/main/java/#' | sort | comm -13 - "$W/given.txt" | sed 's/^/note: R generated for this package; this file is left out (remove it): /' | tee -a "$LOG"
# files left out for good (tools/out-for-good.txt: other versions, vendor internals) are not compiled here either
grep -v '^#' "$BASE/tools/out-for-good.txt" | cut -f1 | grep . | sed 's#^#src/main/java/#' | sort > "$W/out-for-good.txt"
{ find src/main/java -name '*.java'; [ -d stubs ] && find stubs -name '*.java'; } | sort | comm -23 - "$W/given.txt" | comm -23 - "$W/out-for-good.txt" > "$W/java.txt"
find "$RDIR" -name '*.java' >> "$W/java.txt"
{ find src/main/java -name '*.kt'; [ -d stubs ] && find stubs -name '*.kt'; } | sort > "$W/kt.txt"
echo "compile-all: $(wc -l < "$W/kt.txt") .kt, $(wc -l < "$W/java.txt") .java (incl. $(find "$RDIR" -name '*.java' | wc -l) generated R)" | tee -a "$LOG"

# ---- Kotlin (reads the Java sources; its classes go before javac) ----------------------------
mkdir -p "$W/kclasses" "$W/classes"
if [ -s "$W/kt.txt" ]; then
  echo "== kotlinc" | tee -a "$LOG"
  { echo "-d"; echo "$W/kclasses"; echo "-jvm-target"; echo "17"; echo "-no-stdlib"; echo "-no-reflect";
    echo "-nowarn"; echo "-Xnullability-annotations=@android.annotation:warn"; echo "-classpath"; echo "$CP"; cat "$W/kt.txt" "$W/java.txt" | while read -r f; do [ -f "$f" ] && echo "$f"; done; } > "$W/kotlinc.args"
  java -Xmx"$XMX" -Xss8m -cp "$(cat "$D/kotlinc-classpath.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "@$W/kotlinc.args" >> "$LOG" 2>&1
  echo "kotlinc exit $? ($(( $(date +%s) - T0 )) s)" | tee -a "$LOG"
fi

# ---- javac -----------------------------------------------------------------------------------
echo "== javac" | tee -a "$LOG"
# should-stop.ifError=FLOW: javac goes on to the flow checks (uncaught exceptions, unassigned locals)
# even when other files have errors; by default it stops before them and those errors show up only
# once everything else compiles.
for try in 1 2 3; do   # others edit the tree meanwhile: a file deleted since the listing is dropped
  while read -r f; do [ -f "$f" ] && echo "$f"; done < "$W/java.txt" > "$W/java-now.txt"
  javac -J-Xmx"$XMX" -J-Xss8m -d "$W/classes" -cp "$W/kclasses:$CP" --release 17 -encoding UTF-8 -proc:none -nowarn \
    -Xmaxerrs 100000 -Xlint:none -implicit:none -XDdev -XDshould-stop.ifError=FLOW "@$W/java-now.txt" > "$W/javac.log" 2>&1
  rc=$?
  [ $rc = 2 ] && grep -q '^error: file not found' "$W/javac.log" && continue
  break
done
cat "$W/javac.log" >> "$LOG"
echo "javac exit $rc ($(( $(date +%s) - T0 )) s)" | tee -a "$LOG"
if [ "$rc" -gt 1 ]; then   # -XDdev: javac prints the stack of an internal crash instead of hiding it
  echo "!! javac CRASHED (exit $rc): errors after the crash are missing. Its stack trace:" | tee -a "$LOG"
  grep -n -m1 -A25 -E '^(java\.|com\.sun\.|An exception has occurred)' "$W/javac.log" | tee -a "$LOG"
fi

echo "log: $LOG"
cd "$BASE" && python3 ../shared/census.py "$LOG" ${PART:+"$PART"}
[ "${KEEP:-}" = 1 ] && echo "classes: $W/classes $W/kclasses"
exit 0
