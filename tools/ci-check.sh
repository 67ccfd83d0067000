#!/usr/bin/env bash
# Runs .ci/run on a clean clone of HEAD (what CI sees), beside a link to ../shared, in a temp dir.
#   tools/ci-check.sh        (KEEP=1 keeps the clone; prints its path)
set -uo pipefail
BASE=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
T=$(mktemp -d /tmp/ci-check.XXXXXX)
ln -s "$(cd "$BASE/../shared" && pwd)" "$T/shared"
git clone -q "$BASE" "$T/main" || exit 1
echo "ci-check: $(git -C "$T/main" log --oneline -1) in $T/main"
( cd "$T/main" && CI=true bash .ci/run ) > "$T/ci.log" 2>&1
rc=$?
grep -E 'limits:|Tests run:|BUILD|ERROR\]|build-list:|android-res.sh:' "$T/ci.log" | head -40
echo "ci-check: exit $rc (log $T/ci.log)"
[ "${KEEP:-}" = 1 ] || [ $rc != 0 ] || rm -rf "$T"
exit $rc
