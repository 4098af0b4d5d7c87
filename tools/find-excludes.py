#!/usr/bin/env python3
"""Rebuilds compile-excludes.txt from the build itself: runs `mvn -o compile` and adds every main source
file that fails to the list, until the rest compiles. Start from a short list (for example only the
given R files) to find every file that compiles now. Run `mvn clean` first and after.

Usage: python3 tools/find-excludes.py [max-rounds]"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'compile-excludes.txt')
FAILED = re.compile(r'(?:file://)?\S*?/target/staged-src/main/([^:\s]+\.(?:kt|java))[:\[]')

for round_no in range(int(sys.argv[1]) if len(sys.argv) > 1 else 30):
    run = subprocess.run(['mvn', '-B', '-o', 'compile'], cwd=ROOT, capture_output=True, text=True)
    if run.returncode == 0:
        print('round', round_no, 'compiles'); break
    failed = {m.group(1) for line in run.stdout.splitlines() if line.startswith('[ERROR]')
              for m in [FAILED.search(line)] if m}
    if not failed:
        print(run.stdout[-3000:]); sys.exit('the build fails, but on no source file')
    kept = [l.rstrip('\n') for l in open(LIST)]
    kept += sorted(failed - set(kept))
    open(LIST, 'w').write('\n'.join(kept) + '\n')
    print('round', round_no, 'excluded', len(failed), 'now', len(kept), flush=True)
