#!/usr/bin/env python3
"""Run `mvn -o -B compile` in the current git worktree and summarise errors by first-commit
file. usage: build-errors.py [--log FILE] [PATH-PREFIX ...]  (prefixes filter the files shown)"""
from purge_compiled import purge_compiled
import os, re, subprocess, sys, collections
top = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip()
os.chdir(top)
args = sys.argv[1:]
logf = '/tmp/build-%s.log' % os.path.basename(top)
if args[:1] == ['--log']:
    logf = args[1]; args = args[2:]
purge_compiled(top)
r = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True)
log = r.stdout + r.stderr
open(logf, 'w').write(log)
errs = collections.defaultdict(list)
pat = re.compile(re.escape(top) + r'/target/build-src/(src_main_java|stubs)/([^:\s\]]+\.(?:kt|java))(?::\[?(\d+))?')
for line in log.splitlines():
    if not (line.startswith('[ERROR]') or 'While analysing' in line): continue
    m = pat.search(line)
    if not m: continue
    path = ('src/main/java/' if m.group(1) == 'src_main_java' else 'stubs/') + m.group(2)
    msg = line[m.end():].strip(' ,]:')
    errs[path].append(f'{m.group(3) or "?"}: {msg[:220]}')
shown = [p for p in sorted(errs) if not args or any(p.startswith(a) for a in args)]
for p in shown:
    print(f'== {p} ({len(errs[p])} errors)')
    for e in errs[p][:12]: print('   ', e)
print(f'BUILD {"OK" if r.returncode == 0 else "FAILED"}: {len(errs)} files with errors ({len(shown)} shown); full log {logf}')
if r.returncode != 0 and not errs:
    print('\n'.join(l for l in log.splitlines() if l.startswith('[ERROR]'))[:3000])
