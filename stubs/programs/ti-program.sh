#!/bin/sh
# Stand-in for the TI programs (host programs, not here) that com.ti.util.AppLauncher and the
# com.ti.nav.util.Launch* classes start from the folder the registry names (the registry seed names this
# one): each <program>.exe here is a link to this script. It records that it was started, as a line
# "<program>.exe <arguments>" in ${TMPDIR:-/tmp}/ti-programs.log, and ends.
# explorer.exe (the default browser of com.ti.nav.util.LaunchDefaultBrowser) is started by its name
# alone: put this folder on the PATH for it.
echo "$(basename "$0") $*" >> "${TMPDIR:-/tmp}/ti-programs.log"
