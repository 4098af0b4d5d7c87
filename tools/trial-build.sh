#!/bin/bash
# Trial build of the DI cycle: DaggerMainComponent injects every screen, so FLApplication, BaseActivity
# and every screen (with the helper files in tools/trial-cycle.re) can only join the build all at once.
# Builds a copy of the tree in $TRIAL (default /tmp/trial) with those exclude lines taken out (except
# tools/trial-kept-out.re) and writes the compiler errors to $TRIAL/errors.txt. The tree is not changed.
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd); TRIAL=${TRIAL:-/tmp/trial}
rm -rf "$TRIAL"; mkdir -p "$TRIAL"
(cd "$ROOT" && git ls-files -co --exclude-standard | grep -v '^target/' | tar cf - -T -) | (cd "$TRIAL" && tar xf -)
cd "$TRIAL"
{ grep -vE -f tools/trial-cycle.re "$ROOT/compile-excludes.txt"
  grep -E -f tools/trial-cycle.re "$ROOT/compile-excludes.txt" | grep -E -f tools/trial-kept-out.re; } > compile-excludes.txt
mvn -B -o clean compile > build.log 2>&1 && echo "the cycle compiles" || true
grep -E '^\[ERROR\]' build.log | grep staged-src | sed -E 's#.*staged-src/main/##' | sort -u > errors.txt || true
echo "$(wc -l < errors.txt) errors in $(cut -d: -f1 errors.txt | sort -u | wc -l) files: $TRIAL/errors.txt"
