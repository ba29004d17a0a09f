#!/usr/bin/env python3
"""Compile the current checkout; put each first-commit file with errors back on
build-tools/left-out.txt (kept sorted); repeat until the build is green. usage: shrink.py"""
from purge_compiled import purge_compiled
import os, re, subprocess, sys
top = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip()
os.chdir(top)
LO = 'build-tools/left-out.txt'
pat = re.compile(re.escape(top) + r'/target/build-src/(src_main_java|stubs)/([^:\s\]]+\.(?:kt|java))')
for rnd in range(20):
    purge_compiled(top)
    r = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True)
    log = r.stdout + r.stderr
    open('/tmp/shrink-%s.log' % os.path.basename(top), 'w').write(log)
    files, stubs = set(), set()
    for line in log.splitlines():
        if line.startswith('[ERROR]') or 'While analysing' in line:
            for m in pat.finditer(line):
                (files if m.group(1) == 'src_main_java' else stubs).add(('src/main/java/' if m.group(1) == 'src_main_java' else 'stubs/') + m.group(2))
    lines = open(LO).read().splitlines()
    head = [l for l in lines if l.startswith('#')]
    # An entry's path is what stands before its '#'; the line (with its reason) is kept whole.
    kept = {l.split('#', 1)[0].strip(): l for l in lines if l and not l.startswith('#')}
    cur = set(kept)
    new = files - cur
    print(f'round {rnd}: rc={r.returncode} files with errors={len(files)} put back={len(new)} stubs with errors={sorted(stubs)}', flush=True)
    if r.returncode == 0: break
    if not new:
        print('errors that no first-commit file carries; see the log'); sys.exit(1)
    kept.update((p, p) for p in new)
    open(LO, 'w').write('\n'.join(head + [kept[p] for p in sorted(kept)]) + '\n')
