#!/bin/sh
# build.sh OUTDIR [JAVA_HOME]: compiles each stubs/native/<name>.c (a JNI stand-in for a native
# library, see forward.h) into OUTDIR/lib<name>.so, for java.library.path.
set -e
OUT=${1:?usage: build.sh OUTDIR [JAVA_HOME]}
JH=${2:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}
OS=$(uname -s | tr '[:upper:]' '[:lower:]')
DIR=$(dirname "$0")
mkdir -p "$OUT"
for c in "$DIR"/*.c; do
	gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/$OS" -o "$OUT/lib$(basename "$c" .c).so" "$c"
done
