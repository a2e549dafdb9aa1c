#!/usr/bin/env bash
# git merge driver for build-excludes.txt (the list only shrinks): keep the lines both sides still have.
# .git/config: [merge "excludes"] driver = tools/merge-excludes.sh %O %A %B
set -eu
LC_ALL=C comm -12 <(LC_ALL=C sort -u "$2") <(LC_ALL=C sort -u "$3") > "$2.tmp" && mv "$2.tmp" "$2"
