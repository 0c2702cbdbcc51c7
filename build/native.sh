#!/usr/bin/env bash
# Builds the native stand-ins of stubs/native with the machine's gcc into target/native, the
# java.library.path of the tests and of the start command.
# Arguments: project dir, build dir.
set -euo pipefail
base=$1 target=$2
out=$target/native
mkdir -p "$out"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
inc=(-I"$jdk/include" -I"$jdk/include/linux")
build() { # source, library name
  if [ ! -f "$out/lib$2.so" ] || [ "$base/stubs/native/$1" -nt "$out/lib$2.so" ]; then
    gcc -shared -fPIC -O2 -Wall "${inc[@]}" -o "$out/lib$2.so" "$base/stubs/native/$1"
  fi
}
build QoeInterface.c QoeInterface
build marsxlog.c marsxlog
build marsxlog.c c++_shared
