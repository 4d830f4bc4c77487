#!/usr/bin/env python3
"""Compile-time view of android-all without its hidden getUser().

android-all (the Robolectric runtime jar) exposes the hidden `UserHandle getUser()` of Context and
ContextWrapper, which the public SDK does not. BaseApplication.getUser() returns the app's user, so
javac refuses it against android-all although the SDK accepts it. Before compiling, this copies those
two classes without that method into target/classes (first on javac's class path); `--clean`, run
after compiling, deletes them again so tests run on the real classes. Usage:
  compile-view.py ANDROID_ALL_JAR OUT_DIR   |   compile-view.py --clean OUT_DIR
"""
import os
import struct
import sys
import zipfile

CLASSES = ["android/content/Context.class", "android/content/ContextWrapper.class"]
DROP = ("getUser", "()Landroid/os/UserHandle;")


def strip(data):
    pos = 10
    count = struct.unpack_from(">H", data, 8)[0]
    utf8 = {}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack_from(">H", data, pos + 1)[0]
            utf8[i] = data[pos + 3:pos + 3 + n].decode("utf-8", "replace")
            pos += 3 + n
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag == 15:
            pos += 4
        else:
            raise ValueError("constant tag %d" % tag)
        i += 1
    pos += 6
    interfaces = struct.unpack_from(">H", data, pos)[0]
    pos += 2 + 2 * interfaces

    def member_end(p):
        attrs = struct.unpack_from(">H", data, p + 6)[0]
        p += 8
        for _ in range(attrs):
            p += 6 + struct.unpack_from(">I", data, p + 2)[0]
        return p

    fields = struct.unpack_from(">H", data, pos)[0]
    pos += 2
    for _ in range(fields):
        pos = member_end(pos)
    methods_at = pos
    methods = struct.unpack_from(">H", data, pos)[0]
    pos += 2
    kept = []
    for _ in range(methods):
        end = member_end(pos)
        name, desc = struct.unpack_from(">HH", data, pos + 2)
        if (utf8.get(name), utf8.get(desc)) != DROP:
            kept.append(data[pos:end])
        pos = end
    return data[:methods_at] + struct.pack(">H", len(kept)) + b"".join(kept) + data[pos:]


def main(args):
    if args[0] == "--clean":
        for c in CLASSES:
            path = os.path.join(args[1], c)
            if os.path.exists(path):
                os.remove(path)
        return
    with zipfile.ZipFile(args[0]) as jar:
        for c in CLASSES:
            path = os.path.join(args[1], c)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(strip(jar.read(c)))


if __name__ == "__main__":
    main(sys.argv[1:])
