"""Shared by shrink.py and build-errors.py."""
import os


def purge_compiled(top):
    # Drop the classes compiled from the tree and stubs/ (newer than the end of android-prep.sh's last run),
    # so that a file put back on left-out.txt can't leave a stale class that keeps others compiling.
    mark = os.path.join(top, 'target', 'prep.mark')
    if not os.path.exists(mark): return
    t = os.path.getmtime(mark)
    for d in ('classes', 'test-classes'):
        for root, _, names in os.walk(os.path.join(top, 'target', d)):
            for n in names:
                f = os.path.join(root, n)
                if n.endswith('.class') and os.path.getmtime(f) > t: os.remove(f)
