#!/usr/bin/env python3
"""Lays the build's source tree: a symlink for every .kt/.java file under src/main/java and
stubs/, less the first-commit files named in build-tools/left-out.txt (one path a line, '#' starts
a comment). usage: select-sources.py BASEDIR OUTDIR"""
import os, shutil, sys

base, out = sys.argv[1], sys.argv[2]
left_out = set()
for line in open(os.path.join(base, 'build-tools', 'left-out.txt'), encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        left_out.add(line)
shutil.rmtree(out, ignore_errors=True)
for root in ('src/main/java', 'stubs'):
    top = os.path.join(base, root)
    for d, _, files in os.walk(top):
        for f in files:
            if not f.endswith(('.kt', '.java')):
                continue
            path = os.path.relpath(os.path.join(d, f), base)
            if path in left_out:
                continue
            dest = os.path.join(out, root.replace("/", "_"), os.path.relpath(path, root))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.abspath(path), dest)
