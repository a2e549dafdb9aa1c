#!/usr/bin/env python3
"""git merge driver for sources: a normal 3-way merge, then each conflict whose sides keep
the base's line count is settled line by line (one side changed a line, the other left it).
.git/config: [merge "lines"] driver = python3 tools/merge-lines.py %O %A %B"""
import subprocess, sys
base, ours, theirs = sys.argv[1:4]
r = subprocess.run(['git', 'merge-file', '-p', '--diff3', ours, base, theirs], capture_output=True, text=True)
if r.returncode == 0:
    open(ours, 'w').write(r.stdout); sys.exit(0)
out, left, lines, i = [], 0, r.stdout.split('\n'), 0
while i < len(lines):
    if not lines[i].startswith('<<<<<<< '):
        out.append(lines[i]); i += 1; continue
    a, o, b, part = [], [], [], 'a'; start = i; i += 1
    while not lines[i].startswith('>>>>>>> '):
        l = lines[i]
        if l.startswith('||||||| '): part = 'o'
        elif l == '=======': part = 'b'
        else: {'a': a, 'o': o, 'b': b}[part].append(l)
        i += 1
    i += 1
    if len(a) == len(o) == len(b) and all(x == z or y == z or x == y for x, y, z in zip(a, b, o)):
        out += [y if x == z else x for x, y, z in zip(a, b, o)]
    else:
        out += lines[start:i]; left += 1
open(ours, 'w').write('\n'.join(out))
sys.exit(1 if left else 0)
