#!/usr/bin/env bash
# Brings into the build every binding class that compiles against what the build already has.
# Run from the repository root after `mvn -o compile` (it reads target/classes):
#   python3 tools/bindings/gen.py && bash tools/bindings/land.sh
# Candidates: the excluded files of app/databinding, the app's mapper, and the
# classes in tools/bindings/out (generated) and tools/bindings/pending (hand-written bases).
# Files that fail are dropped and the rest compiled again until no error is left; the survivors are
# copied into src/main/java under their package (generated/pending) or deleted from build-excludes.txt.
set -euo pipefail
T=$(mktemp -d)
mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=$T/cp.txt >/dev/null
AA=$(find ~/.m2/repository/org/robolectric/android-all -name 'android-all-15*.jar' | head -1)
{ grep -E '^(app/databinding/|app/ui/item/CardItemBinding.java|com/zenvaro/dalbevel/DataBinderMapperImpl.java)' build-excludes.txt | grep -v '\.2\.java$' | sed 's#^#src/main/java/#'
  ls src/main/java/app/databinding/*.java | grep -v '\.2\.java$'
  ls tools/bindings/out/*.java tools/bindings/pending/*.java 2>/dev/null || true; } | sort -u > $T/cur.txt
while :; do
  rm -rf $T/o; mkdir $T/o
  javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -d $T/o -cp "target/classes:$(cat $T/cp.txt):$AA" @$T/cur.txt > $T/log 2>&1 || true
  { grep -oE '^[^ :]+\.java:[0-9]+: error' $T/log || true; } | sed 's/:[0-9]*: error//' | sort -u > $T/bad.txt
  [ -s $T/bad.txt ] || break
  grep -vxFf $T/bad.txt $T/cur.txt > $T/cur2.txt || true; mv $T/cur2.txt $T/cur.txt
done
n=0
for f in $(grep -E '^tools/bindings/(out|pending)/' $T/cur.txt || true); do
  b=$(basename $f); d=src/main/java/$(sed -n 's/^package \([a-z0-9_.]*\);.*/\1/p' $f | head -1 | tr . /)
  [ -f $d/$b ] || { mkdir -p $d; cp $f $d/$b; rm $f; n=$((n+1)); }
done
sed 's#^src/main/java/##' $T/cur.txt > $T/in.txt
before=$(wc -l < build-excludes.txt)
grep -vxFf $T/in.txt build-excludes.txt > $T/ex.txt || true; cp $T/ex.txt build-excludes.txt
echo "copied $n classes; excludes $before -> $(wc -l < build-excludes.txt)"
rm -rf $T
