# Builds src/main/assets/TripDatabase.db (the bundled database DBUtil copies on first start)
# from TripDatabase.sql beside this file. Run: python3 src/main/sql/build_db.py
import os
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
SQL = os.path.join(HERE, "TripDatabase.sql")
DB = os.path.join(HERE, "..", "assets", "TripDatabase.db")

if os.path.exists(DB):
	os.remove(DB)
with open(SQL, encoding="utf-8") as f:
	script = f.read()
conn = sqlite3.connect(DB)
conn.executescript(script)
conn.execute("VACUUM")
conn.close()
print("built", os.path.normpath(DB))
