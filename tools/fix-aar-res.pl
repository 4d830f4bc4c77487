#!/usr/bin/perl
# Rewrites an AAR's res/ folder in place so that Debian's old aapt (API 29 framework) accepts it:
# <id> -> <item type="id">, <macro> inlined, format dropped from android: attrs, percent dimens as fractions,
# android:lStar (API 31) kept in styleables as a plain attr of the same field name, dropped elsewhere.
use strict; use warnings; use File::Find;
my $dir = shift or die "usage: fix-aar-res.pl RESDIR\n";
my (@files, %macro);
find(sub { push @files, $File::Find::name if /\.xml$/ }, $dir);
for my $f (@files) {
  open my $in, '<', $f or die; local $/; my $t = <$in>; close $in;
  while ($t =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/g) { $macro{$1} = $2; }
}
for my $f (@files) {
  open my $in, '<', $f or die; local $/; my $t = <$in>; close $in;
  my $o = $t;
  $t =~ s/<macro\s+name="[^"]+"\s*>[^<]*<\/macro>//g;
  $t =~ s/\@macro\/([\w.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge;
  $t =~ s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
  $t =~ s/<id\s+name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
  $t =~ s/<attr\s+name="android:lStar"[^>]*\/>/<attr name="android_lStar" format="float"\/>/g;
  $t =~ s/\s+android:lStar="[^"]*"//g;
  $t =~ s/<attr((?:\s+format="[^"]*")?\s+name="android:[^"]+")((?:\s+format="[^"]*")?)\s*\/>/my $a=$1; $a=~s{\s+format="[^"]*"}{}; "<attr$a\/>"/ge;
  $t =~ s/<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%)\s*<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
  if ($t ne $o) { open my $out, '>', $f or die; print $out $t; close $out; }
}
