#!/usr/bin/env bash
# Compiles the WHOLE tree (src/main/java + stubs/app, pom.xml's exclusion list ignored) into a
# scratch folder and prints javac's errors per file, most first, and where the full log is.
#
#   scripts/whole-tree.sh          errors per file
#   scripts/whole-tree.sh --fit    then drops the failing files until the rest compiles and
#                                  writes that exclusion list into pom.xml
# Several runs may go at once: resources are built one at a time, each run compiles apart.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/whole-tree
W=$(mktemp -d target/whole-tree/run.XXXXXX)
# resources, R and the unpacked AAR classes
( flock 9
  mvn -q -B generate-sources dependency:build-classpath -Dmdep.includeScope=compile \
    -Dmdep.outputFile="$W/classpath.txt" ) 9>target/.build.lock
cp="target/classes:$(cat "$W/classpath.txt")"

compile() { # <source list> -> errors in $W/errors.txt, javac's status
  rm -rf "$W/out" && mkdir -p "$W/out"
  flock -s target/.build.lock javac -nowarn -encoding UTF-8 --release 17 -proc:none -Xmaxerrs 100000 \
    -cp "$cp" -d "$W/out" @"$1" 2>"$W/errors.txt" >/dev/null
}
failing() { sed -n 's/^\(.*\.java\):[0-9]*: error:.*/\1/p' "$W/errors.txt" | sort | uniq -c | sort -rn; }

{ find src/main/java stubs/app -name '*.java' 2>/dev/null || true; find target/generated-sources/r -name '*.java'; } \
  | sort >"$W/all.txt"
if compile "$W/all.txt"; then echo "whole tree compiles"; else failing; fi
echo "$(failing | wc -l) files with errors, $(grep -c ': error:' "$W/errors.txt" || true) errors; log: $W/errors.txt"

if [ "${1:-}" = --fit ]; then
  cp "$W/all.txt" "$W/fit.txt"
  while ! compile "$W/fit.txt"; do
    failing | awk '{print $2}' >"$W/drop.txt"
    [ -s "$W/drop.txt" ] || { cat "$W/errors.txt"; exit 1; }
    grep -vxF -f "$W/drop.txt" "$W/fit.txt" >"$W/next.txt" && mv "$W/next.txt" "$W/fit.txt"
  done
  grep -vxF -f "$W/fit.txt" "$W/all.txt" | sed -n 's|^src/main/java/||p; s|^stubs/app/||p' >"$W/excluded.txt"
  python3 - "$W/excluded.txt" <<'EOF'
import re, sys
names = open(sys.argv[1]).read().split()
block = "".join(f"            <exclude>{n}</exclude>\n" for n in names)
p = open("pom.xml").read()
p = re.sub(r"(<excludes>\n).*?(\s*</excludes>)", lambda m: m.group(1) + block.rstrip("\n") + m.group(2), p, flags=re.S)
open("pom.xml", "w").write(p)
print(f"pom.xml: {len(names)} files excluded")
EOF
fi
