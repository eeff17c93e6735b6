#!/usr/bin/env bash
# Starts the program under its host (Robolectric) on a folder of audio files and prints what the
# Songs and Albums tabs show. Usage: bash start.sh FOLDER
set -eu
folder=${1:?usage: bash start.sh FOLDER_OF_AUDIO_FILES}
cd "$(dirname "$0")"
exec mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.folder="$(realpath -m "$folder")"
