#!/usr/bin/env bash
# Copies the files of SRC that LIST names into OUT, which the app module compiles.
# LIST: one glob a line, relative to SRC ('**' spans folders); a line that starts with '!' takes files out
# again; '#' starts a comment.
# usage: select-sources.sh SRC LIST OUT
set -euo pipefail
SRC=$1; LIST=$2; OUT=$3
rm -rf "$OUT"; mkdir -p "$OUT"
shopt -s globstar nullglob
cd "$SRC"
declare -A keep=()
while IFS= read -r line || [ -n "$line" ]; do
  line=${line%%#*}
  line=$(echo "$line")
  [ -z "$line" ] && continue
  if [[ $line == !* ]]; then
    for f in ${line#!}; do unset "keep[$f]"; done
  else
    for f in $line; do [ -f "$f" ] && keep["$f"]=1; done
  fi
done < "$LIST"
for f in "${!keep[@]}"; do
  mkdir -p "$OUT/$(dirname "$f")"
  cp -p "$f" "$OUT/$f"
done
echo "select-sources: ${#keep[@]} files"
