#!/usr/bin/env bash
# The start command: the app under Robolectric with the replacement server (see README.md).
# Screenshots use Robolectric's native graphics, whose runtime has a Linux library for x86_64.
cd "$(dirname "$0")/.."
graphics=LEGACY
[ "$(uname -m)" = x86_64 ] && graphics=NATIVE
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dgraphics=$graphics
